/*
 * Pages through an ad's photos in a ViewPager, loading each one with Glide from a fixed base
 * address plus the photo's file name. Tapping a page stores the whole photo list and the tapped
 * index in NavigationManager, then opens FotoActivity. Each page view serves as its own key, which
 * ties together instantiateItem, destroyItem and isViewFromObject.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.FotoActivity;
import it.ixrafen.annuncilibrary.model.ws.ads.FotoWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;

import java.util.ArrayList;

public class GalleriaFotoAdapter extends PagerAdapter {
    private ArrayList<FotoWS> foto;
    private Activity activity;

    public GalleriaFotoAdapter(Activity activity, ArrayList<FotoWS> foto) {
        this.activity = activity;
        this.foto = foto;
    }

    @Override
    public int getCount() {
        return foto.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.slidingimages_layout, viewGroup, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FotoActivity.class);
                // Both the list and the index are set before startActivity, so they are in place
                // when FotoActivity opens.
                NavigationManager.getInstance(activity).setFoto(foto);
                NavigationManager.getInstance(activity).setPosizioneFoto(position);
                activity.startActivity(intent);
            }
        });
        Uri imgUri;
        imgUri = Uri.parse("https://photos.example/Public/Foto/" + foto.get(position).getNomeFile());

        // Glide shows the placeholder until the image arrives and crops it to fill the view.
        Glide.with(this.activity).load(imgUri).centerCrop().placeholder(R.drawable.nofotoaltro).into(imageView);
        // The page must be added to the container here, because PagerAdapter leaves adding and
        // removing page views to the adapter.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == o;
    }
}
