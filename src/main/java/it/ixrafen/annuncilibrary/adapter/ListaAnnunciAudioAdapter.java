/*
 * Binds a list of audio ads to a RecyclerView, showing price, a preview image loaded with Glide
 * and, for confirmed ads that have an audio file name, an inline player. Playback is delegated to
 * the host activity, which must be a ListaAnnunciAudioActivity: the adapter calls its playPause
 * and removeCallback and reads its shared MediaPlayer, while the tag on each row's play/pause icon
 * records that row's state. getItemViewType chooses between a normal row (1), a trailing progress
 * row (3) and an empty holder, based on the salvati and areaUtente flags and on fine, which
 * callers set through setFine. Tapping a row stores the ad in NavigationManager and in
 * preferences, then opens the detail activity for result from a fragment of the host, which must
 * be an AppCompatActivity.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.DettaglioAnnuncioActivity;
import it.ixrafen.annuncilibrary.activity.ListaAnnunciAudioActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.fragment.AnnunciFragment;
import it.ixrafen.annuncilibrary.fragment.HomeSelfresh;
import it.ixrafen.annuncilibrary.fragment.SalvatiFragment;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.ads.DtoAudioAnnuncioLista;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

@SuppressWarnings("ALL")
public class ListaAnnunciAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for a normal ad row; the play/pause icon starts with the play drawable id as its tag,
     * which the click handler compares to decide between starting and pausing.
     */
    public static class ViewHolderLista extends RecyclerView.ViewHolder {
        public View layout;
        public TextView Prezzo;
        public ImageView Immagine;
        public RelativeLayout mediaPlayerLayout;
        public TextView tvIndex;
        public TextView tvDuration;
        public ImageView ivPlayPause;
        public SeekBar sbProgress;
        public View layoutCliccabile;

        public ViewHolderLista(View v) {
            super(v);
            layout = v;
            layoutCliccabile = v.findViewById(R.id.layoutCliccabile);
            Prezzo = v.findViewById(R.id.Prezzo);
            Immagine = v.findViewById(R.id.Immagine);
            mediaPlayerLayout = v.findViewById(R.id.mediaPlayerLayout);
            tvIndex = v.findViewById(R.id.tvIndex);
            tvDuration = v.findViewById(R.id.tvDuration);
            ivPlayPause = v.findViewById(R.id.ivPlayPause);
            ivPlayPause.setTag(R.drawable.ic_play_arrow);
            sbProgress = v.findViewById(R.id.sbProgress);
        }
    }

    /**
     * Holder for both the progress row inflated from progressbar_item and the bare empty View used
     * for other types; it binds no fields, and onBindViewHolder leaves it untouched.
     */
    public static class ViewHolderProgress extends RecyclerView.ViewHolder {
        public AdView mAdView;

        public ViewHolderProgress(View v) {
            super(v);
        }
    }

    /**
     * Held by reference, so changes the caller makes to this list show up here after a notify
     * call; binding and type selection both index it by adapter position.
     */
    private List<DtoAudioAnnuncioLista> mDataset;
    /**
     * areaUtente also selects the photo-name getter; when both flags are set, the click handler
     * follows areaUtente while getItemViewType follows salvati.
     */
    private boolean areaUtente, salvati;
    /**
     * When true, the last position is bound as a normal row instead of the progress row; it starts
     * false and changes only through setFine.
     */
    private boolean fine;
    private Activity activity;
    private DBStorage db;

    public ListaAnnunciAudioAdapter(Activity context, List<DtoAudioAnnuncioLista> myDataset, boolean areaUtente, boolean salvati) {
        mDataset = myDataset;
        activity = context;
        this.areaUtente = areaUtente;
        this.salvati = salvati;
        fine = false;
        db = new DBStorage(context);
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        // Any view type other than 1 or 3, including the 2 returned for null items, reaches the
        // empty holder below.
        switch (viewType) {
            // Type 1 is the ad row with the inline player.
            case 1:
                v = inflater.inflate(R.layout.adapter_lista_annunci_vocali, parent, false);
                return new ViewHolderLista(v);
            case 3:
                v = inflater.inflate(R.layout.progressbar_item, parent, false);
                return new ViewHolderProgress(v);
        }

        return new ViewHolderProgress(new View(parent.getContext()));
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder ho, final int position) {

        // Rows of types 2 and 3 get no binding; the instanceof check guards the cast below.
        if (getItemViewType(position) == 1 && ho instanceof ViewHolderLista) {

            final ViewHolderLista hcasted = (ViewHolderLista) ho;

            // A null or empty price, or exactly "0,00", shows the fallback text; any other string,
            // e.g. "1500,00", goes through Utility.prettyPrintPrezzo.
            if (mDataset.get(position).getPrezzo() != null && !mDataset.get(position).getPrezzo().equals("0,00") && !mDataset.get(position).getPrezzo().equals(""))
                hcasted.Prezzo.setText(Utility.prettyPrintPrezzo(mDataset.get(position).getPrezzo()));
            else
                hcasted.Prezzo.setText("Prezzo non inserito");

            // Rows are recycled, so each bind resets the player views (progress 0, index 0:00,
            // play icon and tag) before wiring listeners; otherwise a reused row would keep the
            // state of the ad shown in it before.
            if (!mDataset.get(position).getNomeFileAudio().equals("") && mDataset.get(position).isConfermato()) {
                hcasted.tvDuration.setVisibility(View.INVISIBLE);
                hcasted.sbProgress.setProgress(0);
                hcasted.tvIndex.setText("0:00");
                hcasted.ivPlayPause.setImageResource(R.drawable.ic_play_arrow);
                hcasted.ivPlayPause.setTag(R.drawable.ic_play_arrow);
                hcasted.mediaPlayerLayout.setVisibility(View.VISIBLE);
                hcasted.ivPlayPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag, not the image, carries the state: the play tag means this tap
                        // starts playback.
                        if ((Integer) hcasted.ivPlayPause.getTag() == R.drawable.ic_play_arrow) {
                            ((ListaAnnunciAudioActivity) activity).playPause(position, mDataset.get(position).getNomeFileAudio(), hcasted.sbProgress, hcasted.tvIndex, hcasted.ivPlayPause, hcasted.tvDuration);
                            // Duration is read from the activity's MediaPlayer right after
                            // playPause, so it relies on playPause having loaded this row's file.
                            hcasted.tvDuration.setText(Util.convertDurationMillis(((ListaAnnunciAudioActivity) activity).getMediaPlayer().getDuration()));
                            hcasted.tvDuration.setVisibility(View.VISIBLE);
                            // The seek bar counts seconds: a 95,000 ms clip gives max 95, and
                            // onProgressChanged multiplies progress back by 1000 for seekTo and
                            // the label.
                            hcasted.sbProgress.setMax(((ListaAnnunciAudioActivity) activity).getMediaPlayer().getDuration() / 1000);
                            ((ListaAnnunciAudioActivity) activity).getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // When the clip ends the row returns to the play state, the
                                    // activity's callback is removed and the player is rewound to
                                    // 0, so the next tap starts from the beginning.
                                    hcasted.ivPlayPause.setImageResource(R.drawable.ic_play_arrow);
                                    hcasted.ivPlayPause.setTag(R.drawable.ic_play_arrow);
                                    hcasted.sbProgress.setProgress(mediaPlayer.getDuration());
                                    hcasted.tvIndex.setText(Util.convertDurationMillis(mediaPlayer.getDuration()));
                                    ((ListaAnnunciAudioActivity) activity).removeCallback();
                                    ((ListaAnnunciAudioActivity) activity).getMediaPlayer().seekTo(0);
                                }
                            });
                            // Icon and tag switch to pause only after playback has started, so the
                            // next tap takes the else branch.
                            hcasted.ivPlayPause.setImageResource(R.drawable.ic_pause);
                            hcasted.ivPlayPause.setTag(R.drawable.ic_pause);
                        } else {
                            ((ListaAnnunciAudioActivity) activity).playPause(position, mDataset.get(position).getNomeFileAudio(), hcasted.sbProgress, hcasted.tvIndex, hcasted.ivPlayPause, hcasted.tvDuration);
                            // Second tap: playPause is called again with the same file, and the
                            // row goes back to the play state with the activity's callback
                            // removed.
                            hcasted.ivPlayPause.setImageResource(R.drawable.ic_play_arrow);
                            hcasted.ivPlayPause.setTag(R.drawable.ic_play_arrow);
                            ((ListaAnnunciAudioActivity) activity).removeCallback();
                        }
                    }
                });
                hcasted.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        // The b flag is true only for changes made by the user, so progress set
                        // from code does not seek the player.
                        if (((ListaAnnunciAudioActivity) activity).getMediaPlayer() != null & b) {
                            ((ListaAnnunciAudioActivity) activity).getMediaPlayer().seekTo(progress * 1000);
                        }
                        // The label follows every progress change, from the user or from code,
                        // converted from seconds back to milliseconds.
                        hcasted.tvIndex.setText(Util.convertDurationMillis(progress * 1000));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            } else
                hcasted.mediaPlayerLayout.setVisibility(View.GONE);


            // The photo name is URL-encoded; the user's own ads read getNomeFotoPrincipale and
            // other ads getNomefotoPrincipale, two getters that differ only in case.
            String nomefotoprincipale = "";
            try {
                if (areaUtente)
                    nomefotoprincipale = URLEncoder.encode(mDataset.get(position).getNomeFotoPrincipale(), "utf-8");
                else
                    nomefotoprincipale = URLEncoder.encode(mDataset.get(position).getNomefotoPrincipale(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Fallback when UTF-8 is reported unsupported: only spaces are escaped.
                if (areaUtente)
                    nomefotoprincipale = mDataset.get(position).getNomeFotoPrincipale().replace(" ", "%20");
                else
                    nomefotoprincipale = mDataset.get(position).getNomefotoPrincipale().replace(" ", "%20");
            }
            // The placeholder depends on the subcategory id; ids not listed, such as 4, keep the
            // generic default.
            int defaultImage = R.drawable.nofotoaltro;
            hcasted.Immagine.setBackground(null);
            switch (mDataset.get(position).getIDSottocategoria()) {
                case 1:
                case 2:
                case 3:
                    defaultImage = R.drawable.nofotoimmobiliari;
                    break;
                case 5:
                case 6:
                case 7:
                    defaultImage = R.drawable.nofotomotori;
                    break;
                case 8:
                    defaultImage = R.drawable.nofotolavoro;
                    break;
                case 19:
                case 20:
                    defaultImage = R.drawable.nofotomotori;
                    break;
                case 21:
                    defaultImage = R.drawable.no_foto_vacanza;
                    // Only this case sets a background; it is cleared before the switch for rows
                    // of other subcategories.
                    hcasted.Immagine.setBackgroundColor(activity.getResources().getColor(R.color.text_shadow_white));
                    break;
                default:
                    defaultImage = R.drawable.nofotoaltro;
            }

            final String finalNomefotoprincipale = nomefotoprincipale;
            // URLEncoder turns spaces into "+", so "+" is replaced with "%20" to form a path
            // segment: "my photo.jpg" becomes "my+photo.jpg" and then "my%20photo.jpg"; a literal
            // "+" was already encoded as "%2B" and is unaffected.
            Glide.with(activity).load("https://cdn.example/Public/FotoPreview/" + finalNomefotoprincipale.replace("+", "%20")).fitCenter().placeholder(defaultImage).into(hcasted.Immagine);

            hcasted.layoutCliccabile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad is stored in NavigationManager and saved under DETTAGLIO_SHARED
                    // before the intent is built and launched.
                    NavigationManager.getInstance(activity).setAnnuncio(mDataset.get(position));
                    Utility.savePreferences(activity, "DETTAGLIO_SHARED", mDataset.get(position));
                    Intent in = new Intent(activity, DettaglioAnnuncioActivity.class);
                    if (areaUtente) {
                        // The detail is started from a matching fragment, so the result with
                        // request code ACTIVITY_DETTAGLIO goes back to that fragment. Every
                        // matching fragment that allows it starts the detail.
                        List<Fragment> fList = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
                        for (Fragment fragment : fList) {
                            if (fragment instanceof AnnunciFragment && ((AnnunciFragment) fragment).canOpenDetail()) {
                                // The extra marks the detail as opened from the user's area; only
                                // this branch sets it.
                                in.putExtra("from_area_utente", true);
                                fragment.startActivityForResult(in, MainActivity.ACTIVITY_DETTAGLIO);
                            }
                        }
                    } else if (salvati) {
                        // For saved ads the detail is started from each SalvatiFragment that
                        // allows it.
                        List<Fragment> fList = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
                        for (Fragment fragment : fList) {
                            if (fragment instanceof SalvatiFragment && ((SalvatiFragment) fragment).canOpenDetail()) {
                                fragment.startActivityForResult(in, MainActivity.ACTIVITY_DETTAGLIO);
                            }
                        }
                    } else {
                        List<Fragment> fList = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
                        for (Fragment fragment : fList) {
                            // The check runs on each HomeSelfresh, but the launch always uses the
                            // last fragment in the manager's list, once for each HomeSelfresh that
                            // allows it.
                            if (fragment instanceof HomeSelfresh) {
                                if (((HomeSelfresh) fragment).canOpenDetail()) {
                                    // the detail is opened from the topmost fragment
                                    ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(((AppCompatActivity) activity).getSupportFragmentManager().getFragments().size() - 1).startActivityForResult(in, MainActivity.ACTIVITY_DETTAGLIO);
                                }
                            }
                        }
                    }
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {

        // Saved lists never show a progress row.
        if (salvati) {
            return 1;
        }

        if (areaUtente) {
            // For the user's ads a progress row appears at the last position only when the list
            // has at least 24 items and fine is false; with 24 items position 23 is type 3, and
            // with 10 items every row is type 1.
            if (mDataset.size() >= 24 && mDataset.size() == position + 1 && !fine)
                return 3;
            else
                return 1;
        } else {
            // A null entry gives type 2 unless it is the last item, and type 2 gets an empty
            // holder.
            if (mDataset.size() == position + 1 && !fine)
                return 3;
            else if (mDataset.get(position) == null)
                return 2;
            else
                return 1;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The count includes the last position, so when type 3 is returned the last dataset entry
        // is shown as a progress row and not as an ad.
        return mDataset.size();
    }

    /**
     * Removes the ad from favorites when it is already one and adds it otherwise; the ImageView is
     * passed on to Util along with the ad.
     */
    public void setPreferito(ImageView Preferiti, final AnnuncioListaWS annuncio) {
        if (annuncio.isPreferito()) {
            Util.removeFromFavorites(activity, Preferiti, annuncio);
        } else {
            Util.addToFavorites(activity, Preferiti, annuncio);
        }
    }

    /**
     * getItemViewType reads this on the next bind, so rows already on screen change only after a
     * notify call.
     */
    public void setFine(boolean filterableAds) {
        this.fine = filterableAds;
    }
}
