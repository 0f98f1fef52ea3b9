/*
 * Builds a two-tab screen, "salvati" and "ricerche", whose tabs stay in step with a ViewPager
 * showing SalvatiFragment and RicercheFragment. onCreateView inflates the layout, then init adds
 * the tabs, sets the pager adapter and links both ways: a swipe moves the selected tab, a tab tap
 * moves the page. A "ricerche_salvate" argument opens the second page once and is then cleared.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.ixrafen.annuncilibrary.R;

public class Preferiti extends Fragment
{
    private View contenitore;
    private TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contenitore = inflater.inflate(R.layout.fragment_preferiti, container, false);
        init();
        return contenitore;
    }

    public void init()
    {
        tabLayout = contenitore.findViewById(R.id.tabLayout);
        // Existing tabs are removed first, so running init again on the same view still leaves
        // exactly two tabs.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.salvati)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ricerche)));

        final ViewPager pager = contenitore.findViewById(R.id.pager);
        // The page count is the tab count, two here, so getItem is only asked for positions 0 and
        // 1.
        PageAdapter adapter = new PageAdapter(getFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                pager.setCurrentItem(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });

        if(getArguments() != null && getArguments().get("ricerche_salvate") != null)
        {
            // Just after the tabs are rebuilt the first tab is selected, so 0 + 1 opens page 1,
            // the RicercheFragment list.
            pager.setCurrentItem((tabLayout.getSelectedTabPosition() + 1));
            // Clearing the arguments stops the jump to page 1 from repeating when the view is
            // created again.
            setArguments(null);
        }
    }

    private class PageAdapter extends FragmentStatePagerAdapter
    {

        private int count;

        public PageAdapter(FragmentManager fragmentManager, int count)
        {
            super(fragmentManager);
            this.count = count;
        }

        @Override
        public Fragment getItem(int position)
        {
            switch (position)
            {
                case 0:
                    return new SalvatiFragment();
                case 1:
                    return new RicercheFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount()
        {
            return count;
        }

    }

}
