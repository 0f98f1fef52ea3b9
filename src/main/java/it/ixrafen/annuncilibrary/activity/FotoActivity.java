/*
 * Shows an ad's photos full screen in a pager, each loaded by Glide into a zoomable
 * TouchImageView. The list and the start position arrive through NavigationManager, which is
 * cleared once they are read. onSaveInstanceState puts them back and also saves the file names
 * into the bundle, so the list can be rebuilt when the manager is empty after the process was
 * ended. Pressing back clears the manager again, so a later opening does not reuse these photos.
 */
package it.ixrafen.annuncilibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.model.ws.ads.FotoWS;
import it.ixrafen.annuncilibrary.util.ExtendedViewPager;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.TouchImageView;

import java.util.ArrayList;

public class FotoActivity extends AppCompatActivity {

    /**
     * Every page URL is built from the file name alone, so objects rebuilt from the bundle need
     * nothing else.
     */
    private ArrayList<FotoWS> foto;

    /**
     * Page shown first; it defaults to 0 once the manager has been cleared.
     */
    private int currentPosition;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto);
        foto = NavigationManager.getInstance(getApplicationContext()).getFoto();
        currentPosition =
            NavigationManager.getInstance(getApplicationContext()).getPosizioneFoto();
        NavigationManager.getInstance(getApplicationContext()).setPosizioneFoto(0);
        NavigationManager.getInstance(getApplicationContext()).setFoto(null);
        // After the process was ended the manager is empty, and the photos come from the names
        // saved below.
        if (foto == null && savedInstanceState != null) {
            foto = new ArrayList<>();
            // The rebuilt FotoWS objects carry only their file names.
            for (String nomeFile : savedInstanceState.getStringArrayList("foto")) {
                FotoWS f = new FotoWS();
                f.setNomeFile(nomeFile);
                foto.add(f);
            }
            currentPosition = savedInstanceState.getInt("posizioneFoto");
        }

        ExtendedViewPager viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        // 2. set adapter to it
        viewPager.setAdapter(new TouchImageAdapter());
    // This comes after setAdapter because ViewPager ignores setCurrentItem while it has no
    // adapter.
    viewPager.setCurrentItem(currentPosition);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Clearing after super leaves no stale photos for the next photo screen.
        NavigationManager.getInstance(getApplicationContext()).setPosizioneFoto(0);
        NavigationManager.getInstance(getApplicationContext()).setFoto(null);
    }

    @Override protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The photos are put back in NavigationManager so they survive the activity being
        // recreated, and their names and the position go into the saved state in case the process
        // is ended. currentPosition is the start position and is not updated as the user swipes.
        NavigationManager.getInstance(getApplicationContext()).setPosizioneFoto(currentPosition);
        NavigationManager.getInstance(getApplicationContext()).setFoto(foto);
        ArrayList<String> nomiFile = new ArrayList<>();
        for (FotoWS f : foto)
            nomiFile.add(f.getNomeFile());
        outState.putStringArrayList("foto", nomiFile);
        outState.putInt("posizioneFoto", currentPosition);
    }

    // 1. A view adapter that creates Touch Image Views.
    class TouchImageAdapter extends PagerAdapter {

        @Override public int getCount() {
            return foto.size();
        }

        /**
         * Each page gets a new TouchImageView, with "+" in the file name turned into "%20" in the
         * URL. The view is added to the container and returned as the page key, which
         * isViewFromObject compares by identity.
         */
        @Override public View instantiateItem(ViewGroup container, int position) {
            TouchImageView img = new TouchImageView(container.getContext());
            Glide.with(FotoActivity.this).load(
                "https://immagini.annunci.example/Public/Foto/" + foto.get(position)
                    .getNomeFile()
                    .replace("+", "%20"))
                .placeholder(R.drawable.nofotoaltro)
                .into(img);
            container.addView(img,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        /**
         * Removes the view that instantiateItem returned for this page.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
