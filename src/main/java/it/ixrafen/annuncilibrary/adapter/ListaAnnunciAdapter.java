/*
 * Binds a list of ad summaries to RecyclerView rows of three kinds: listing rows, AdMob banner
 * rows for null entries, and a loading row that replaces the last entry while more pages may
 * follow. getItemViewType picks the kind from the two mode flags, the fine flag and the entry
 * itself; onCreateViewHolder inflates the matching holder, and onBindViewHolder fills listing rows
 * only. A listing row shows title, date and place, price, badges, photo count and a category
 * footer whose labels are read from DBStorage, and its preview image is loaded with Glide. Tapping
 * a row stores the selected ad and starts the detail activity from a fragment found by its
 * position in the support fragment manager.
 */
package it.ixrafen.annuncilibrary.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.DettaglioAnnuncioActivity;
import it.ixrafen.annuncilibrary.activity.MainActivity;
import it.ixrafen.annuncilibrary.fragment.AnnunciFragment;
import it.ixrafen.annuncilibrary.fragment.Home;
import it.ixrafen.annuncilibrary.fragment.SalvatiFragment;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCambioWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Adapter over a list of ads for three screens: the user area, the saved list, and the general
 * list.
 */
public class ListaAnnunciAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for inflating, resources, Glide and DBStorage, and cast to
     * AppCompatActivity when a row is tapped, so it must be one whenever a row can be clicked.
     */
    private Activity activity;
    /**
     * Held by reference, not copied, so the caller's later changes show up after a notify call;
     * outside the saved and user-area modes an entry may be null to mark a banner slot.
     */
    private List<AnnuncioListaWS> mDataset;
    /**
     * When true, rows use the compact layout, the heart is hidden, the photo name comes from
     * getNomeFotoPrincipale, and a loading row can appear only once the list holds at least 24
     * entries.
     */
    private boolean areaUtente;
    /**
     * When true, every position is a listing row, the heart is hidden, and taps go to the
     * second-to-last fragment as a SalvatiFragment.
     */
    private boolean salvati;
    /**
     * Set through setFine; while false, the last position is drawn as a loading row instead of its
     * item.
     */
    private boolean fine;
    /**
     * Local store used only to turn footer ids (property type, fuel, gearbox) into display names.
     */
    private DBStorage db;

    /**
     * Holds every view a listing row needs. Both the compact and the big layout must define all of
     * these ids, because the bind code touches them without null checks.
     */
    public static class ViewHolderLista extends RecyclerView.ViewHolder {
        public TextView Titolo;
        public ImageView Immagine;
        public TextView dataLuogo;
        public TextView Prezzo;
        public TextView NumeroFoto;
        public TextView Fila;
        public View layout;
        public ImageView NumFoto;
        public ImageView Sicuro;
        public ImageView Certificato;
        public ImageView Preferito;

        public LinearLayout footerImmobili;
        public LinearLayout layoutLocali;
        public TextView numeroLocali;
        public LinearLayout layoutBagni;
        public TextView numeroBagni;
        public LinearLayout layoutPiani;
        public TextView numeroPiani;
        public LinearLayout layoutMq;
        public TextView mq;
        public TextView tipoImmobile;

        public LinearLayout footerMotori;
        public TextView km;
        public TextView anno;
        public TextView alimentazione;
        public TextView cambio;


        public ViewHolderLista(View v) {
            super(v);
            layout = v;
            Titolo = v.findViewById(R.id.Titolo);
            Prezzo = v.findViewById(R.id.Prezzo);
            Immagine = v.findViewById(R.id.Immagine);
            dataLuogo = v.findViewById(R.id.dataLuogo);
            NumeroFoto = v.findViewById(R.id.NumeroFoto);
            NumFoto = v.findViewById(R.id.NumFoto);
            Fila = v.findViewById(R.id.fila);
            Sicuro = v.findViewById(R.id.sicuro);
            Certificato = v.findViewById(R.id.certificato);
            Preferito = v.findViewById(R.id.preferito);

            footerImmobili = v.findViewById(R.id.footerImmobili);

            layoutLocali = v.findViewById(R.id.layoutLocali);
            numeroLocali = v.findViewById(R.id.numeroLocali);

            layoutBagni = v.findViewById(R.id.layoutBagni);
            numeroBagni = v.findViewById(R.id.numeroBagni);

            layoutPiani = v.findViewById(R.id.layoutPiani);
            numeroPiani = v.findViewById(R.id.numeroPiani);

            layoutMq = v.findViewById(R.id.layoutMq);
            mq = v.findViewById(R.id.mq);

            tipoImmobile = v.findViewById(R.id.tipoImmobile);

            footerMotori = v.findViewById(R.id.footerMotori);
            km = v.findViewById(R.id.km);
            anno = v.findViewById(R.id.anno);
            alimentazione = v.findViewById(R.id.alimentazione);
            cambio = v.findViewById(R.id.cambio);

        }
    }

    /**
     * Row for view type 3, which is inflated from progressbar_item and never bound.
     */
    public static class ViewHolderProgress extends RecyclerView.ViewHolder {

        public AdView mAdView;

        public ViewHolderProgress(View v) {
            super(v);
        }


    }

    /**
     * Row for view type 2. It issues its ad request once, when the holder is built, so a recycled
     * holder keeps the banner it already loaded instead of requesting a new one on each bind.
     */
    public static class ViewHolderAdMob extends RecyclerView.ViewHolder {

        public AdView mAdView;

        public ViewHolderAdMob(View v) {
            super(v);

            mAdView = v.findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


    }


    /**
     * Builds a DBStorage on the given activity straight away and starts with fine false, so a
     * fresh adapter in the general list shows a loading row at its last position.
     */
    public ListaAnnunciAdapter(Activity activity, List<AnnuncioListaWS> myDataset, boolean areaUtente, boolean salvati) {
        mDataset = myDataset;
        this.activity = activity;
        this.areaUtente = areaUtente;
        this.salvati = salvati;
        this.fine = false;
        this.db = new DBStorage(this.activity);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // Stays null for any view type other than 1, 2 or 3, and is returned as null in that case.
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1:
                // The user area and the saved list always use the compact layout; only the general
                // list asks NavigationManager for the user's chosen display mode.
                if (areaUtente || salvati)
                    viewHolder = new ViewHolderLista(inflater.inflate(R.layout.adapter_lista_annunci, parent, false));
                else {
                    // A display mode of -1 selects the compact layout, and any other value selects
                    // the big one.
                    int tipoVisualizzazione = NavigationManager.getInstance(activity).getTipoVisualizzazione();
                    if (tipoVisualizzazione == -1) {
                        viewHolder = new ViewHolderLista(inflater.inflate(R.layout.adapter_lista_annunci, parent, false));
                    } else {
                        viewHolder = new ViewHolderLista(inflater.inflate(R.layout.adapter_lista_annunci_big, parent, false));
                    }
                }

                break;
            case 2:
                viewHolder = new ViewHolderAdMob(inflater.inflate(R.layout.list_item_admob, parent, false));
                break;
            case 3:
                viewHolder = new ViewHolderProgress(inflater.inflate(R.layout.progressbar_item, parent, false));
                break;
        }

        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only listing rows are bound; banner and loading rows need nothing per position.
        if (getItemViewType(position) == 1 && holder instanceof ViewHolderLista) {

            ViewHolderLista viewHolder = (ViewHolderLista) holder;
            // Each branch sets both the icon and its tint, so a recycled row never keeps the
            // previous item's heart state.
            if (areaUtente || salvati) {
                viewHolder.Preferito.setVisibility(View.GONE);
            } else {
                if (mDataset.get(position).isPreferito()) {
                    viewHolder.Preferito.setImageResource(R.drawable.baseline_favorite_24);
                    ImageViewCompat.setImageTintList(viewHolder.Preferito, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary)));
                } else {
                    viewHolder.Preferito.setImageResource(R.drawable.outline_favorite_border_24);
                    ImageViewCompat.setImageTintList(viewHolder.Preferito, ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.grey)));
                }

                viewHolder.Preferito.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //1:controllo lo stato utente (accesso o non accesso)
                        if (NavigationManager.getInstance(activity).getUtente() != null) {
                            setPreferito((ImageView) v, mDataset.get(position));
                        } else {
                            Toast.makeText(activity.getApplicationContext(), R.string.messaggio_errore_preferiti, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            viewHolder.Titolo.setText(mDataset.get(position).getTitolo());

            // Picks the place text: "<date> - City (XX)" when both city and province code are
            // non-empty, otherwise "<date> - Province" unless the province name is the literal
            // "anyType{}", otherwise the date alone. For example, city Roma with code RM gives
            // "<date> - Roma (RM)".
            if (!mDataset.get(position).getNomeCitta().equals("") && !mDataset.get(position).getSiglaProvincia().equals("")) {
                viewHolder.dataLuogo.setText(Utility.prettyPrintData(mDataset.get(position).getDataInserimento()) + " - " + mDataset.get(position).getNomeCitta() + " (" + mDataset.get(position).getSiglaProvincia() + ")");
            } else if (!mDataset.get(position).getNomeProvincia().equals("anyType{}")) {
                viewHolder.dataLuogo.setText(Utility.prettyPrintData(mDataset.get(position).getDataInserimento()) + " - " + mDataset.get(position).getNomeProvincia());

            } else {
                viewHolder.dataLuogo.setText(Utility.prettyPrintData(mDataset.get(position).getDataInserimento()));
            }

            boolean evidenziato = false;
            // Format id 1 sets the title in bold, 2 in bold italic, and 3 in bold italic with a
            // yellow row background through evidenziato; any other id resets it to normal, which
            // clears the style left on a recycled row.
            switch (mDataset.get(position).getIDFormatoAnnuncio()) {
                case 1: // GRASSETTO
                    viewHolder.Titolo.setTypeface(null, Typeface.BOLD);
                    break;
                case 2: // CORSIVO
                    viewHolder.Titolo.setTypeface(null, Typeface.BOLD_ITALIC);
                    break;
                case 3: // GRASSETTO+CORSIVO+CORNICE
                    viewHolder.Titolo.setTypeface(null, Typeface.BOLD);
                    viewHolder.Titolo.setTypeface(null, Typeface.BOLD_ITALIC);
                    evidenziato = true;
                    break;
                default: // NORMALE
                    viewHolder.Titolo.setTypeface(null, Typeface.NORMAL);
            }

            // A null price, "0,00" or an empty string shows the fixed "Prezzo non inserito" label,
            // and any other value is formatted by Utility.prettyPrintPrezzo.
            if (mDataset.get(position).getPrezzo() != null && !mDataset.get(position).getPrezzo().equals("0,00") && !mDataset.get(position).getPrezzo().equals(""))
                viewHolder.Prezzo.setText(Utility.prettyPrintPrezzo(mDataset.get(position).getPrezzo()));
            else
                viewHolder.Prezzo.setText("Prezzo non inserito");

            // The secure badge and the certified badge below both open the same annuncio_sicuro
            // string resource as an ACTION_VIEW link.
            if (mDataset.get(position).isSicuro()) {
                viewHolder.Sicuro.setVisibility(View.VISIBLE);
                viewHolder.Sicuro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.annuncio_sicuro)));
                        activity.startActivity(i);
                    }
                });
            } else
                viewHolder.Sicuro.setVisibility(View.GONE);

            if (mDataset.get(position).isCertificato()) {
                viewHolder.Certificato.setVisibility(View.VISIBLE);
                viewHolder.Certificato.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.annuncio_sicuro)));
                        activity.startActivity(i);
                    }
                });
            } else
                viewHolder.Certificato.setVisibility(View.GONE);


            // Runs after the price block, so an empty price ends up with a blank label; only a
            // null or "0,00" price keeps the "Prezzo non inserito" text.
            if ("".equals(mDataset.get(position).getPrezzo())) {
                viewHolder.Prezzo.setText("");
            }

            // A count of zero hides both the camera icon and the number, and any other count shows
            // it as plain text.
            if (mDataset.get(position).getNumeroFoto() == 0) {
                viewHolder.NumFoto.setVisibility(View.GONE);
                viewHolder.NumeroFoto.setVisibility(View.GONE);
            } else {
                viewHolder.NumFoto.setVisibility(View.VISIBLE);
                viewHolder.NumeroFoto.setVisibility(View.VISIBLE);
                viewHolder.NumeroFoto.setText("" + mDataset.get(position).getNumeroFoto());
            }

            // Both branches set a background, so a highlighted style is not carried over when the
            // holder is reused.
            if (evidenziato) {
                viewHolder.layout.setBackgroundResource(R.drawable.yellow_background);
            } else {
                viewHolder.layout.setBackgroundResource(R.drawable.annuncio_background);
            }

            // The rank badge is shown only when the value is non-empty and contains no "any";
            // otherwise it is hidden.
            if (!mDataset.get(position).getFila().contains("any") && !mDataset.get(position).getFila().equals("")) {
                // A value containing "Seconda" is shown as the fixed text "PRIMISSIMA FILA" on its
                // own background; any other value is shown upper-cased, so "Prima fila" becomes
                // "PRIMA FILA".
                if (mDataset.get(position).getFila().contains("Seconda")) {
                    viewHolder.Fila.setText("PRIMISSIMA FILA");
                    viewHolder.Fila.setTextColor(activity.getResources().getColor(R.color.text_shadow_white));
                    viewHolder.Fila.setBackgroundResource(R.drawable.primissimafila_background);
                } else {
                    viewHolder.Fila.setText(mDataset.get(position).getFila().toUpperCase());
                    viewHolder.Fila.setTextColor(activity.getResources().getColor(R.color.text_shadow_white));
                    viewHolder.Fila.setBackgroundResource(R.drawable.primafila_background);
                }
                viewHolder.Fila.setVisibility(View.VISIBLE);
            } else {
                viewHolder.Fila.setVisibility(View.GONE);
            }


            // URLEncoder turns spaces into "+", and the Glide call below then swaps every "+" for
            // "%20", so "foto casa.jpg" becomes "foto%20casa.jpg"; a literal plus in the name is
            // already encoded as %2B and is left alone.
            String encodedImageUrl;
            try {
                if (areaUtente)
                    encodedImageUrl = URLEncoder.encode(mDataset.get(position).getNomeFotoPrincipale(), "utf-8");
                else
                    encodedImageUrl = URLEncoder.encode(mDataset.get(position).getNomefotoPrincipale(), "utf-8");
            } catch (UnsupportedEncodingException ex) {
                // The fallback only replaces spaces with %20 and leaves every other character
                // unencoded.
                if (areaUtente)
                    encodedImageUrl = mDataset.get(position).getNomeFotoPrincipale().replace(" ", "%20");
                else
                    encodedImageUrl = mDataset.get(position).getNomefotoPrincipale().replace(" ", "%20");
            }
            int placeHolder;

            // Hides every footer view and resets the image background before the switch, so only
            // the views the current item's category turns back on stay visible on a recycled row.
            blankFooter(viewHolder);
            // Sub-categories 1, 2 and 3 get the property footer, and 5, 6, 7, 19 and 20 get the
            // motors footer; 8 has a job placeholder and no footer; 21 has the property footer
            // with a holiday placeholder; any other id gets the generic placeholder.
            switch (mDataset.get(position).getIDSottocategoria()) {
                case 1:
                    footerImmobili(viewHolder, position);
                    placeHolder = R.drawable.nofotoimmobiliari;
                    break;
                case 2:
                    footerImmobili(viewHolder, position);
                    placeHolder = R.drawable.nofotoimmobiliari;
                    break;
                case 3:
                    footerImmobili(viewHolder, position);
                    placeHolder = R.drawable.nofotoimmobiliari;
                    break;
                case 5:
                    footerMotori(viewHolder, position);
                    placeHolder = R.drawable.nofotomotori;
                    break;
                case 6:
                    footerMotori(viewHolder, position);
                    placeHolder = R.drawable.nofotomotori;
                    break;
                case 7:
                    footerMotori(viewHolder, position);
                    placeHolder = R.drawable.nofotomotori;
                    break;
                case 8:
                    placeHolder = R.drawable.nofotolavoro;
                    break;
                case 19:
                    footerMotori(viewHolder, position);
                    placeHolder = R.drawable.nofotomotori;
                    break;
                case 20:
                    footerMotori(viewHolder, position);
                    placeHolder = R.drawable.nofotomotori;
                    break;
                case 21:
                    footerImmobili(viewHolder, position);
                    // Must come after blankFooter, which would otherwise reset this white
                    // background to the placeholder colour.
                    viewHolder.Immagine.setBackgroundColor(activity.getResources().getColor(R.color.text_shadow_white));
                    placeHolder = R.drawable.no_foto_vacanza;
                    break;
                default:
                    placeHolder = R.drawable.nofotoaltro;
                    break;
            }
            // Uses the application context, so the request is not tied to this activity's
            // lifecycle; the category placeholder shows while the image loads.
            Glide.with(activity.getApplicationContext())
                    .load("https://images.example/Public/FotoPreview/" + encodedImageUrl.replace("+", "%20"))
                    .centerCrop()
                    .placeholder(placeHolder)
                    .into(viewHolder.Immagine);


            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stores the selected ad in the NavigationManager singleton and in preferences
                    // under DETTAGLIO_SHARED; the intent itself carries no ad data, only the
                    // optional from_area_utente flag.
                    NavigationManager.getInstance(activity).setAnnuncio(mDataset.get(position));
                    Utility.savePreferences(activity, "DETTAGLIO_SHARED", mDataset.get(position));
                    Intent intent = new Intent(activity, DettaglioAnnuncioActivity.class);

                    if (areaUtente) {
                        // The user area takes the last fragment in the support manager as its
                        // AnnunciFragment. Request code ACTIVITY_DETTAGLIO goes back to that
                        // fragment.
                        AnnunciFragment frag = (AnnunciFragment) ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(((AppCompatActivity) activity).getSupportFragmentManager().getFragments().size() - 1);
                        if (frag.canOpenDetail()) {
                            // The flag is added only on this path, so the detail screen can tell a
                            // start from the user area apart from the other two.
                            intent.putExtra("from_area_utente", true);
                            frag.startActivityForResult(intent, MainActivity.ACTIVITY_DETTAGLIO);
                        }
                    } else if (salvati) {

                        // For the saved list, the second-to-last fragment is taken as the
                        // SalvatiFragment, and it starts the detail with the same request code, so
                        // the result comes back to it.
                        SalvatiFragment salvati = (SalvatiFragment) ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(((AppCompatActivity) activity).getSupportFragmentManager().getFragments().size() - 2);
                        if (salvati.canOpenDetail()) {
                            salvati.startActivityForResult(intent, MainActivity.ACTIVITY_DETTAGLIO);
                        }

                    } else {

                        // For the general list, the last fragment is taken as Home, and that same
                        // last fragment starts the detail screen so the result returns to it.
                        Home home = (Home) ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(((AppCompatActivity) activity).getSupportFragmentManager().getFragments().size() - 1);
                        if (home.canOpenDetail())
                            ((AppCompatActivity) activity).getSupportFragmentManager().getFragments().get(((AppCompatActivity) activity).getSupportFragmentManager().getFragments().size() - 1).startActivityForResult(intent, MainActivity.ACTIVITY_DETTAGLIO);
                    }
                }
            });

        }
    }

    /**
     * Each non-zero field turns on its own row and value; a zero value leaves that row hidden from
     * blankFooter.
     */
    private void footerImmobili(ViewHolderLista viewHolder, int position) {
        AnnuncioListaWS item = mDataset.get(position);
        if (item.getNumeroLocali() != 0) {
            viewHolder.layoutLocali.setVisibility(View.VISIBLE);
            viewHolder.numeroLocali.setVisibility(View.VISIBLE);
            viewHolder.numeroLocali.setText(String.valueOf(item.getNumeroLocali()));
        }
        if (item.getNumeroBagni() != 0) {
            viewHolder.layoutBagni.setVisibility(View.VISIBLE);
            viewHolder.numeroBagni.setVisibility(View.VISIBLE);
            viewHolder.numeroBagni.setText(String.valueOf(item.getNumeroBagni()));
        }
        if (item.getPiano() != 0) {
            viewHolder.layoutPiani.setVisibility(View.VISIBLE);
            viewHolder.numeroPiani.setVisibility(View.VISIBLE);
            viewHolder.numeroPiani.setText(String.valueOf(item.getPiano()));
        }
        if (item.getMq() != 0) {
            viewHolder.layoutMq.setVisibility(View.VISIBLE);
            viewHolder.mq.setVisibility(View.VISIBLE);
            viewHolder.mq.setText(item.getMq() + " m²");
        }

        // Only this branch makes the footerImmobili container visible. The type name is read from
        // DBStorage by id and trimmed.
        if (item.getIDTipoImmobile() != 0) {
            TipoImmobileWS tipoImmobileWS = db.getById(TipoImmobileWS.class, item.getIDTipoImmobile());
            viewHolder.tipoImmobile.setVisibility(View.VISIBLE);
            viewHolder.tipoImmobile.setText(tipoImmobileWS.getNome().trim());
            viewHolder.footerImmobili.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any non-zero field shows the shared container plus its own label. Fuel and gearbox names are
     * read from DBStorage by id, while km and year are printed directly, for example "120000 km".
     */
    private void footerMotori(ViewHolderLista viewHolder, int position) {
        AnnuncioListaWS item = mDataset.get(position);
        if (item.getKm() != 0) {
            viewHolder.footerMotori.setVisibility(View.VISIBLE);
            viewHolder.km.setText(String.valueOf(item.getKm()) + " km");
            viewHolder.km.setVisibility(View.VISIBLE);
        }
        if (item.getAnno() != 0) {
            viewHolder.footerMotori.setVisibility(View.VISIBLE);
            viewHolder.anno.setText(String.valueOf(item.getAnno()));
            viewHolder.anno.setVisibility(View.VISIBLE);
        }
        if (item.getIDTipoAlimentazione() != 0) {
            viewHolder.footerMotori.setVisibility(View.VISIBLE);
            TipoCarburanteWS carburante = db.getById(TipoCarburanteWS.class, item.getIDTipoAlimentazione());
            viewHolder.alimentazione.setText(carburante.getNome());
            viewHolder.alimentazione.setVisibility(View.VISIBLE);
        }
        if (item.getIDTipologiaCambio() != 0) {
            viewHolder.footerMotori.setVisibility(View.VISIBLE);
            TipoCambioWS cambio = db.getById(TipoCambioWS.class, item.getIDTipologiaCambio());
            viewHolder.cambio.setText(cambio.getNomeCambio());
            viewHolder.cambio.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before footerImmobili or footerMotori on each bind, since those methods only ever
     * switch views on.
     */
    private void blankFooter(ViewHolderLista viewHolder) {
        viewHolder.Immagine.setBackgroundColor(activity.getResources().getColor(R.color.placeholder_color));

        viewHolder.footerImmobili.setVisibility(View.GONE);

        viewHolder.layoutLocali.setVisibility(View.GONE);
        viewHolder.numeroLocali.setVisibility(View.GONE);

        viewHolder.layoutBagni.setVisibility(View.GONE);
        viewHolder.numeroBagni.setVisibility(View.GONE);

        viewHolder.layoutPiani.setVisibility(View.GONE);
        viewHolder.numeroPiani.setVisibility(View.GONE);

        viewHolder.layoutMq.setVisibility(View.GONE);
        viewHolder.mq.setVisibility(View.GONE);

        viewHolder.tipoImmobile.setVisibility(View.GONE);

        viewHolder.footerMotori.setVisibility(View.GONE);

        viewHolder.km.setVisibility(View.GONE);
        viewHolder.anno.setVisibility(View.GONE);
        viewHolder.alimentazione.setVisibility(View.GONE);
        viewHolder.cambio.setVisibility(View.GONE);
    }

    /**
     * Returns 1 for a listing row, 2 for a banner (a null entry), and 3 for the loading row.
     * onCreateViewHolder and onBindViewHolder both rely on these same numbers.
     */
    @Override
    public int getItemViewType(int position) {

        if (salvati)
            return 1;
        else if (areaUtente) {

            // In the user area, a list shorter than 24 never shows a loading row. For example,
            // with 24 entries and fine false, position 23 returns 3.
            if (mDataset.size() >= 24) {
                if ((mDataset.size() == (position + 1)) && !fine)
                    return 3;
            }

            return 1;
        }

        // In the general list, the last position becomes the loading row while fine is false, even
        // if it holds a real ad or a null. With 10 entries, position 9 returns 3; once
        // setFine(true) is called, it falls through to the null check.
        if ((mDataset.size() == (position + 1)) && !fine)
            return 3;

        else if (mDataset.get(position) == null)
            return 2;

        return 1;
    }

    /**
     * Chooses remove or add from the item's current isPreferito flag; this method does not change
     * the flag itself.
     */
    public void setPreferito(ImageView view, AnnuncioListaWS annuncioListaWS) {

        if (annuncioListaWS.isPreferito()) {
            Util.removeFromFavorites(activity, view, annuncioListaWS);
        } else {
            Util.addToFavorites(activity, view, annuncioListaWS);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts null banner slots and the entry drawn as the loading row, since both take a
        // position.
        return mDataset.size();
    }

    /**
     * Callers must call a notify method afterwards for the last row to switch between loading row
     * and item.
     */
    public void setFine(boolean fine) {
        this.fine = fine;
    }
}
