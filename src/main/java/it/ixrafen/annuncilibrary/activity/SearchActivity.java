/*
 * Runs the advanced search screen. The user picks a place, a category and filters that depend on
 * the category, and each change sends a SOAP count call whose number appears in a toast. Place and
 * category come back from two child activities, list choices from TipiDialogFragment instances and
 * numeric ranges from Util.apriDialogPicker. Values pass through the NavigationManager singleton:
 * this screen writes the current choice and a filter type before opening a dialog, reads the pick
 * in resume, then clears the shared slots. fillMappaFiltri packs the filters into a map keyed by
 * sub-category id, with a fixed position for each value, and the inizializza methods unpack that
 * map to restore a previous search. The onClick flag blocks opening a second picker until a result
 * comes back or the screen resumes.
 */
package it.ixrafen.annuncilibrary.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.call.HomeCall;
import it.ixrafen.annuncilibrary.fragment.TipiDialogFragment;
import it.ixrafen.annuncilibrary.model.Categoria;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Luogo;
import it.ixrafen.annuncilibrary.model.MarcaAuto;
import it.ixrafen.annuncilibrary.model.MarcaMoto;
import it.ixrafen.annuncilibrary.model.ModelloAuto;
import it.ixrafen.annuncilibrary.model.ModelloMoto;
import it.ixrafen.annuncilibrary.model.Quartiere;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEnergeticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCambioWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarrozzeriaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocaleWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.request.CountRequest;
import it.ixrafen.annuncilibrary.util.Costanti;
import it.ixrafen.annuncilibrary.util.CustomToast;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.callback.Callback;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.wslibrary.SOAPManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

  /**
   * Request codes for startActivityForResult; onActivityResult uses them to tell the place picker
   * from the category picker.
   */
  public static final int CERCA_LUOGO = 0;
  public static final int CERCA_CATEGORIA = 1;
  /**
   * Sub-category ids, compared with Rubrica.getIdSottocategoria in switchRubriche and
   * fillMappaFiltri and reused as the keys of mappaFiltri; CASE_VACANZE data is stored under the
   * IMMOBILI key.
   */
  public static final int ATTIVITA_COMMERCIALI = 3;
  public static final int TERRENI = 2;
  public static final int IMMOBILI = 1;
  public static final int AUTO = 5;
  public static final int MOTO = 19; /// id della sottocat nella tabella rubriche
  public static final int LAVORO = 8;
  public static final int CASE_VACANZE = 21;
  //cosi si carica solo il filtro sui prezzi
  public static final int ALTRO = 99;
  /**
   * Compared with Rubrica.getId, not the sub-category id: rubriche with these ids leave
   * switchRubriche without showing any filter section.
   */
  public static final int YOGA = 132;
  public static final int AUGURI_E_RICORRENZE = 49;
  /**
   * Start as the layout buttons; cercaLuogo and cercaCategoria reassign them to the clicked view
   * before launching their pickers.
   */
  private Button cercaLuogo;
  private Button cercaCategoria;
  private Quartiere quartiere;
  private View layoutQuartieri;
  private Button cercaQuartieri;

  private View layout_immobili;
  private View layout_terreni;
  private View layout_attivita;
  private View layout_auto;
  private View layout_moto;
  private View layout_lavoro;
  private View layout_altro;
  private View layout_modello_auto;
  private View layout_modello_moto;

  /**
   * Chosen place, read from NavigationManager by recuperaLuogo; null shows the whole-country label
   * and always hides the neighbourhood row.
   */
  private Luogo luogo = null;


  //filtri immobili
  private Button prezzo_immobili;
  private Button metri_quadri;
  private Button numero_stanze;
  private Button tipo_immobile;
  private Button classe_energetica;
  /**
   * Range bounds are kept as the strings the range picker returns; null means no bound, and
   * setValue also treats the words Da and A as open ends.
   */
  private String prezzoImmobiliDa;
  private String prezzoImmobiliA;
  private String metriImmobiliDa;
  private String metriImmobiliA;
  private String stanzeImmobiliDa;
  private String stanzeImmobiliA;
  private CheckBox certificato;

  /**
   * Selected list values; null means no restriction, and sbiancaCampi sets every one of them back
   * to null.
   */
  private TipoImmobileWS tipoImmobile;
  private ClasseEnergeticaWS classeEnergetica;

  //filtri commerciali
  private Button prezzo_commerciali;
  private String prezzoCommercialeDa;
  private String prezzoCommercialeA;
  private String metriCommercialeDa;
  private String metriCommercialeA;
  private String stanzeCommercialeDa;
  private String stanzeCommercialeA;
  private Button metri_commerciali;
  private Button stanze_commerciali;
  private Button tipo_locale;
  private TipoLocaleWS tipoLocale;



  //filtri auto

  private String prezzoAutoDa, prezzoAutoA, annoAutoDa, annoAutoA, kmAutoDa, kmAutoA;
  /**
   * Selected car brand; restoring or setting it decides whether the model row is shown, and the
   * model dialog receives it through NavigationManager.
   */
  private MarcaAuto auto;
  private Button marca_auto;
  private Button modello_auto;
  private ModelloAuto modelloAuto;
  private Button prezzo_auto;
  private Button anno_auto;
  private Button km_auto;
  private Button carrozzeria;
  private Button carburante;
  private Button cambio;
  private TipoCarrozzeriaWS tipoCarrozzeria;
  private TipoCarburanteWS tipoCarburante;
  private TipoCambioWS tipoCambio;

  //filtri moto
  private Button marca_moto;
  private Button modello_moto;
  private Button prezzo_moto;
  private Button anno_moto;
  private Button km_moto;
  private Button cilindrata;
  private Button tipo_moto;
  private TipoMotoWS tipoMoto;
  private String prezzoMotoDa, prezzoMotoA;
  private String annoMotoDa, annoMotoA;
  private String kmMotoDa, kmMotoA;
  private String cilindrataDa, cilindrataA;
  /**
   * Selected motorcycle brand, handled like the car brand: it gates layout_modello_moto and is
   * handed to the model dialog.
   */
  private MarcaMoto moto;
  private ModelloMoto modelloMoto;
  //filtri terreni
  private Button prezzo_terreni;
  private Button tipo_terreno;
  private TipoTerrenoWS tipoTerreno;
  private String prezzoTerreniDa;
  private String prezzoTerreniA;

  //filtri altro
  private Button prezzo_altro;

  //filtri lavoro
  private Button settore_lavoro;

  private TipoSettoreWS settore;
  /**
   * Sends the count request built in risultati.
   */
  private SOAPManager service;
  /**
   * Last list dialog shown; closeDialog dismisses it, or looks up the topmost fragment while this
   * is still null.
   */
  private DialogFragment fragment;
  /**
   * Names the list dialog the last pick came from; it is copied from NavigationManager in resume
   * to choose the setter that applies the pick, then reset to null.
   */
  private String tipoFiltro;
  private Toolbar toolbar;
  /**
   * Local database used to turn stored integer or string ids back into model objects when filters
   * are restored.
   */
  private DBStorage db;
  /**
   * Holds one entry keyed by a sub-category constant or ALTRO, whose value is a list with a fixed
   * index for each filter; fillMappaFiltri writes it and the inizializza methods read it, so both
   * sides must use the same index order.
   */
  private HashMap<Integer, Object> mappaFiltri;
  /**
   * Selected category from NavigationManager; null means all categories. Most of the code casts
   * its entity to Rubrica.
   */
  private FiltroCategoria filtroCategoria = null;
  private View layout_filtri;
  private View contentSearch;
  /**
   * Guard against opening two pickers at once: handlers set it to false before opening, and
   * returnValue, resume and onResume set it back to true.
   */
  private boolean onClick = true;
  private String prezzoDa;
  private String prezzoA;
  /**
   * Free-text query taken from NavigationManager in inizializza and sent with every count request.
   */
  private String ricerca;

  /**
   * Order matters: views and db must exist before recuperaLuogo and recuperaCategoria fill them,
   * and recuperaCategoria runs last so abilitaQuartieri sees both place and category.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle("Ricerca avanzata");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    dimensioniLayout();
    db = new DBStorage(this);
    inizializza();
    recuperaLuogo();
    recuperaCategoria();
  }

  /**
   * In landscape, pads the content so the form sits in the middle of the screen; portrait keeps
   * the layout's own padding.
   */
  private void dimensioniLayout() {
    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      contentSearch = findViewById(R.id.contentSearch);
      DisplayMetrics displayMetrics = new DisplayMetrics();
      if (getWindowManager() != null) {
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Side padding is 15% of the screen width: with 1920 px, 1920 / 10 * 1.5 = 288 px on each
        // side, leaving 1344 px for the form.
        int x = Math.round((displayMetrics.widthPixels / 10.0f) * 1.5f);
        // Top padding of 5 dp, converted to pixels for the current screen density.
        int altoImgPixels = Math.round(Util.convertDpToPixel(5.0f, getApplicationContext()));
        contentSearch.setPadding(x, altoImgPixels, x, 0);
      }
    }
  }

  /**
   * Binds every filter widget, whatever section is visible, because sbiancaCampi resets all of
   * them on each category change.
   */
  private void inizializza() {
    service = new SOAPManager(this);
    cercaLuogo = findViewById(R.id.cercaLuogo);
    cercaCategoria = findViewById(R.id.cercaCategoria);
    layoutQuartieri = findViewById(R.id.layoutQuartiere);
    cercaQuartieri = findViewById(R.id.cercaQuartiere);

    layout_immobili = findViewById(R.id.immobili);
    layout_terreni = findViewById(R.id.terreni);
    layout_attivita = findViewById(R.id.locali_commerciali);
    layout_auto = findViewById(R.id.auto);
    layout_moto = findViewById(R.id.layout_moto);
    layout_lavoro = findViewById(R.id.layout_lavoro);
    layout_altro = findViewById(R.id.layout_altro);
    layout_filtri = findViewById(R.id.layout_filtri);
    layout_modello_auto = findViewById(R.id.layout_modello_auto);
    layout_modello_moto = findViewById(R.id.layout_modello_moto);

    settore_lavoro = findViewById(R.id.settore_lavoro);

    marca_moto = findViewById(R.id.marca_moto);
    modello_moto = findViewById(R.id.modello_moto);
    prezzo_moto = findViewById(R.id.prezzo_moto);
    anno_moto = findViewById(R.id.anno_moto);
    km_moto = findViewById(R.id.km_moto);
    cilindrata = findViewById(R.id.cilindrata_moto);
    tipo_moto = findViewById(R.id.tipo_moto);

    marca_auto = findViewById(R.id.marca_auto);
    modello_auto = findViewById(R.id.modello_auto);
    prezzo_auto = findViewById(R.id.prezzo_auto);
    anno_auto = findViewById(R.id.anno_auto);
    km_auto = findViewById(R.id.km_auto);
    carrozzeria = findViewById(R.id.carrozzeria_auto);
    carburante = findViewById(R.id.carburante_auto);
    cambio = findViewById(R.id.cambio_auto);

    prezzo_commerciali = findViewById(R.id.prezzo_commerciali);
    metri_commerciali = findViewById(R.id.metri_quadri_commerciali);
    stanze_commerciali = findViewById(R.id.numero_stanze_commerciali);
    tipo_locale = findViewById(R.id.tipo_locale);

    prezzo_terreni = findViewById(R.id.prezzo_terreni);
    tipo_terreno = findViewById(R.id.tipo_terreno);

    prezzo_immobili = findViewById(R.id.prezzo);
    metri_quadri = findViewById(R.id.metri_quadri);
    numero_stanze = findViewById(R.id.numero_stanze);
    tipo_immobile = findViewById(R.id.tipo_immobile);
    classe_energetica = findViewById(R.id.classe_energetica);

    prezzo_altro = findViewById(R.id.prezzo_altro);


    certificato = findViewById(R.id.certificato);
    // Toggling the checkbox refreshes the count at once, like any other filter change.
    certificato.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        risultati();
      }
    });
    // Read only here; later changes to the shared query string are not picked up by this screen.
    ricerca = NavigationManager.getInstance(getApplicationContext()).getStringaRicerca();
  }

  /**
   * Opens the neighbourhood list dialog, handing over the current place and neighbourhood through
   * NavigationManager.
   */
  public void cercaQuartieri(View view) {

    if (onClick) {
      onClick = false;
      fragment = new TipiDialogFragment();
      fragment.show(getSupportFragmentManager(), "quartieri");
      // The filter type quartiere makes resume call setQuartiere once closeDialog runs.
      NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("quartiere");

      NavigationManager.getInstance(getApplicationContext()).setLuogo(luogo);
      NavigationManager.getInstance(getApplicationContext()).setQuartiere(quartiere);
    }
  }

  /**
   * Starts the place picker; onActivityResult handles its answer under CERCA_LUOGO.
   */
  public void cercaLuogo(View view) {
    if (onClick) {
      onClick = false;
      // Keeps the clicked button so that recuperaLuogo relabels this view.
      cercaLuogo = (Button) view;
      startActivityForResult(new Intent(getApplicationContext(), RicercaLuogoActivity.class), CERCA_LUOGO);
    }
  }

  /**
   * Starts the category picker; onActivityResult handles its answer under CERCA_CATEGORIA.
   */
  public void cercaCategoria(View view) {
    if (onClick) {
      onClick = false;
      cercaCategoria = (Button) view;
      startActivityForResult(new Intent(getApplicationContext(), RicercaCategoriaActivity.class), CERCA_CATEGORIA);
    }
  }

  /**
   * Publishes the current filters to NavigationManager through fillMappaFiltri, then closes with
   * result 1; onBackPressed closes with 0, so the two exits report different results.
   */
  public void eseguiRicerca(View view) {
    if (onClick) {
      onClick = false;
      fillMappaFiltri();
      setResult(1);
      finish();
    }
  }

  /**
   * resultCode 1 marks a completed pick; any other code leaves the screen unchanged, and onResume
   * re-enables the pickers.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case CERCA_LUOGO:
        if (resultCode == 1) {
          // A new place makes the chosen neighbourhood meaningless, so it is cleared before
          // recuperaLuogo decides whether the row stays visible.
          quartiere = null;
          cercaQuartieri.setText(R.string.qualsiasi);
          recuperaLuogo();
          risultati();
        }
        break;
      case CERCA_CATEGORIA:
        if (resultCode == 1) {
          // Dropping the shared map stops recuperaCategoria from restoring filters that belong to
          // the previous category.
          NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(null);
          recuperaCategoria();
          risultati();
        }
        break;
    }
  }

  /**
   * Rebuilds the filter area: read the category and any saved filters, consume the shared map,
   * hide and blank every section, then show and refill the section for this category. Without a
   * category the label reads all categories and no section is shown.
   */
  private void recuperaCategoria() {
    filtroCategoria = NavigationManager.getInstance(getApplicationContext()).getFiltroCategoria();
    mappaFiltri = NavigationManager.getInstance(getApplicationContext()).getMappaFiltri();
    // The shared map is consumed here; fillMappaFiltri publishes a fresh one on the next count or
    // search.
    NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(null);
    // Must run before switchRubriche, because it clears the fields that the restore step then
    // fills.
    rimuoviFiltri();
    if (filtroCategoria != null) {
      cercaCategoria.setText(((Rubrica) filtroCategoria.getEntity()).getNome().trim());
      switchRubriche();
    } else {
      cercaCategoria.setText(R.string.tutte_categoria);
    }
    // Runs after the restore, so a neighbourhood restored from the map is dropped again when the
    // place has none.
    abilitaQuartieri();
  }

  /**
   * Hides every section, the neighbourhood row included, then blanks all values through
   * sbiancaCampi.
   */
  private void rimuoviFiltri() {
    layout_immobili.setVisibility(View.GONE);
    layout_terreni.setVisibility(View.GONE);
    layout_attivita.setVisibility(View.GONE);
    layout_lavoro.setVisibility(View.GONE);
    layout_moto.setVisibility(View.GONE);
    layout_altro.setVisibility(View.GONE);
    layout_auto.setVisibility(View.GONE);
    layout_filtri.setVisibility(View.GONE);
    layout_modello_auto.setVisibility(View.GONE);
    layout_modello_moto.setVisibility(View.GONE);
    layoutQuartieri.setVisibility(View.GONE);
    sbiancaCampi();
  }

  /**
   * Picks the section from the rubrica's sub-category id, and CASE_VACANZE reuses the property
   * section. Any other sub-category gets only the price filter, except the two rubrica ids tested
   * below, which get no section at all.
   */
  private void switchRubriche() {
    if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == IMMOBILI) {
      inizializzaImmobili();
    } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == ATTIVITA_COMMERCIALI) {
      inizializzaAttCommerciali();
    } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == TERRENI) {
      inizializzaTerreni();
    } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == CASE_VACANZE) {
      inizializzaImmobili();
    } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == AUTO) {
      inizializzaAuto();
    } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == MOTO) {
      inizializzaMoto();
    } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == LAVORO) {
      inizializzaLavoro();
    } else {
      // nessun filtro per queste rubriche
      if (((Rubrica) filtroCategoria.getEntity()).getId() == YOGA ||
        ((Rubrica) filtroCategoria.getEntity()).getId() == AUGURI_E_RICORRENZE)
        return;
      // Fallback for every rubrica not matched above.
      inizializzaFiltroPrezzo();
    }
  }

  /**
   * Shows the generic price section and restores it from the ALTRO entry, whose list holds price
   * from, price to, certificate flag and neighbourhood at indices 0 to 3.
   */
  private void inizializzaFiltroPrezzo() {
    layout_filtri.setVisibility(View.VISIBLE);
    layout_altro.setVisibility(View.VISIBLE);
    if (mappaFiltri != null) {
      if (mappaFiltri.get(ALTRO) != null) {
        List<Object> obj = (List<Object>) mappaFiltri.get(ALTRO);

        prezzoDa = Util.safeParserString(obj.get(0));
        prezzoA = Util.safeParserString(obj.get(1));
        setValue(prezzo_altro, prezzoDa, prezzoA);
        // A null element leaves the checkbox as sbiancaCampi set it, unchecked.
        if (obj.get(2) != null)
          certificato.setChecked((boolean) obj.get(2));
        // A stored neighbourhood reopens its row here; abilitaQuartieri, called after
        // switchRubriche, may hide it again.
        if (obj.get(3) != null) {
          layoutQuartieri.setVisibility(View.VISIBLE);
          quartiere = (Quartiere) obj.get(3);
          cercaQuartieri.setText(quartiere.getNome());
        }
      }
    }
  }

  /**
   * Shows the job section and wires the sector dialog; the LAVORO list holds the sector at index 0
   * and the certificate flag at index 1.
   */
  private void inizializzaLavoro() {
    layout_filtri.setVisibility(View.VISIBLE);
    layout_lavoro.setVisibility(View.VISIBLE);

    // Listeners are set again on each category switch; setOnClickListener replaces the previous
    // listener, so handlers do not pile up.
    settore_lavoro.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "settoreLavoro");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("settore");
          NavigationManager.getInstance(getApplicationContext()).setSettore(settore);
        }
      }
    });
    if (mappaFiltri != null) {
      if (mappaFiltri.get(LAVORO) != null) {
        List<Object> obj = (List<Object>) mappaFiltri.get(LAVORO);
        // Index 0 holds either the TipoSettoreWS object, as fillMappaFiltri stores it, or an
        // Integer id to look up in db, where 0 means no sector.
        if (obj.get(0) != null)
          if (obj.get(0) instanceof TipoSettoreWS) {
            settore = (TipoSettoreWS) obj.get(0);
            settore_lavoro.setText(settore.getSettore());

          } else if (((Integer) obj.get(0)) != 0) {
            settore = db.getById(TipoSettoreWS.class, (Integer) obj.get(0));
            settore_lavoro.setText(settore.getSettore());
          }
        if (obj.get(1) != null)
          certificato.setChecked((boolean) obj.get(1));
      }
    }
  }

  /**
   * Shows the motorcycle section and wires its pickers. Range buttons pass Util.apriDialogPicker a
   * key that returnValue maps to a field pair; list buttons open TipiDialogFragment with a filter
   * type that resume maps to a setter.
   */
  private void inizializzaMoto() {
    layout_filtri.setVisibility(View.VISIBLE);
    layout_moto.setVisibility(View.VISIBLE);

    marca_moto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "marcaMoto");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("marca_moto");
          // Hands the current brand to the dialog, even when it is null.
          NavigationManager.getInstance(getApplicationContext()).setMarcaMoto(moto);
        }
      }
    });
    modello_moto.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "modelloMoto");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("modello_moto");
          // The model dialog gets the brand through setMarcaMoto, not the current model.
          NavigationManager.getInstance(getApplicationContext()).setMarcaMoto(moto);
        }
      }
    });

    prezzo_moto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.PREZZO_MOTORI_DA, Costanti.PREZZO_MOTORI_A, "prezzo_moto", "Prezzo (€)");
        }
      }
    });

    anno_moto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.ANNO_DA, Costanti.ANNO_A, "anno_moto", "Anno");
        }
      }
    });

    km_moto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.KM_DA, Costanti.KM_A, "km_moto", "Kilometri(km)");
        }
      }
    });

    cilindrata.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.CILINDRATA_DA, Costanti.CILINDRATA_A, "cilindrata_moto", "Cilidrata");
        }
      }
    });
    tipo_moto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "tipoMoto");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("tipo_moto");
          NavigationManager.getInstance(getApplicationContext()).setTipoMoto(tipoMoto);
        }
      }
    });
    // MOTO list layout, as written by fillMappaFiltri: 0 brand, 1 model, 2-3 price, 4-5 year, 6-7
    // km, 8-9 engine size, 10 type, 11 certificate flag. Object elements are used as they are, and
    // Integer elements are ids looked up in db, with 0 meaning none.
    if (mappaFiltri != null) {
      if (mappaFiltri.get(MOTO) != null) {
        List<Object> obj = (List<Object>) mappaFiltri.get(MOTO);
        if (obj.get(0) != null) {
          if (obj.get(0) instanceof MarcaMoto) {
            moto = (MarcaMoto) obj.get(0);
            marca_moto.setText(moto.getNome());
          } else if ((Integer) obj.get(0) != 0) {
            moto = db.getById(MarcaMoto.class, (Integer) obj.get(0));
            marca_moto.setText(moto.getNome());
          }
        }
        // The model row appears only when a brand was restored.
        if (moto != null)
          layout_modello_moto.setVisibility(View.VISIBLE);
        else
          layout_modello_moto.setVisibility(View.GONE);
        if (obj.get(1) != null) {
          if (obj.get(1) instanceof ModelloMoto) {
            modelloMoto = (ModelloMoto) obj.get(1);
            modello_moto.setText(modelloMoto.getNome());
          } else if ((Integer) obj.get(1) != 0) {
            modelloMoto = db.getById(ModelloMoto.class, (Integer) obj.get(1));
            modello_moto.setText(modelloMoto.getNome());
          }
        }
        prezzoMotoDa = Util.safeParserString(obj.get(2));
        prezzoMotoA = Util.safeParserString(obj.get(3));

        annoMotoDa = Util.safeParserString(obj.get(4));
        annoMotoA = Util.safeParserString(obj.get(5));

        kmMotoDa = Util.safeParserString(obj.get(6));
        kmMotoA = Util.safeParserString(obj.get(7));

        cilindrataDa = Util.safeParserString(obj.get(8));
        cilindrataA = Util.safeParserString(obj.get(9));

        // Labels follow the restored bounds; for example price from null to 5000 reads Fino a
        // 5000.
        setValue(prezzo_moto, prezzoMotoDa, prezzoMotoA);
        setValue(anno_moto, annoMotoDa, annoMotoA);
        setValue(km_moto, kmMotoDa, kmMotoA);
        setValue(cilindrata, cilindrataDa, cilindrataA);

        if (obj.get(10) != null) {
          if (obj.get(10) instanceof TipoMotoWS) {
            tipoMoto = (TipoMotoWS) obj.get(10);
            tipo_moto.setText(tipoMoto.getNomeTipoMoto());
          } else if ((Integer) obj.get(10) != 0) {
            tipoMoto = db.getById(TipoMotoWS.class, (Integer) obj.get(10));
            tipo_moto.setText(tipoMoto.getNomeTipoMoto());
          }
        }
        if (obj.get(11) != null)
          certificato.setChecked((boolean) obj.get(11));
      }
    }
  }

  /**
   * Car section, built like the motorcycle one: brand and model, price, year and km ranges, plus
   * body, fuel and gearbox lists.
   */
  private void inizializzaAuto() {
    layout_filtri.setVisibility(View.VISIBLE);
    layout_auto.setVisibility(View.VISIBLE);

    marca_auto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "marcaAuto");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("marca_auto");
          NavigationManager.getInstance(getApplicationContext()).setMarcaAuto(auto);
        }
      }
    });

    modello_auto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "modelloAuto");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("modello_auto");
          NavigationManager.getInstance(getApplicationContext()).setMarcaAuto(auto);
        }
      }
    });

    prezzo_auto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.PREZZO_MOTORI_DA, Costanti.PREZZO_MOTORI_A, "prezzo_auto", "Prezzo (€)");
        }
      }
    });

    anno_auto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.ANNO_DA, Costanti.ANNO_A, "anno_auto", "Anno");
        }
      }
    });

    km_auto.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.KM_DA, Costanti.KM_A, "km_auto", "Kilometri(km)");
        }
      }
    });

    carrozzeria.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "carrozzeria");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("carrozzeria_auto");
          NavigationManager.getInstance(getApplicationContext()).setCarrozzeria(tipoCarrozzeria);
        }
      }
    });

    carburante.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "carburante");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("carburante_auto");
          NavigationManager.getInstance(getApplicationContext()).setAlimentazione(tipoCarburante);
        }
      }
    });

    cambio.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "cambio");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("cambio_auto");
          NavigationManager.getInstance(getApplicationContext()).setCambio(tipoCambio);
        }
      }
    });
    // AUTO list layout: 0 brand, 1 model, 2-3 price, 4-5 year, 6-7 km, 8 body, 9 fuel, 10 gearbox,
    // 11 certificate flag.
    if (mappaFiltri != null) {
      if (mappaFiltri.get(AUTO) != null) {
        List<Object> obj = (List<Object>) mappaFiltri.get(AUTO);
        if (obj.get(0) != null) {
          if (obj.get(0) instanceof MarcaAuto) {
            auto = (MarcaAuto) obj.get(0);
            marca_auto.setText(auto.getNome());
          } else if ((Integer) obj.get(0) != 0) {
            auto = db.getById(MarcaAuto.class, (Integer) obj.get(0));
            marca_auto.setText(auto.getNome());
          }
        }
        if (auto != null)
          layout_modello_auto.setVisibility(View.VISIBLE);
        else
          layout_modello_auto.setVisibility(View.GONE);
        if (obj.get(1) != null) {
          if (obj.get(1) instanceof ModelloAuto) {
            modelloAuto = (ModelloAuto) obj.get(1);
            modello_auto.setText(modelloAuto.getNome());
          } else if ((Integer) obj.get(1) != 0) {
            modelloAuto = db.getById(ModelloAuto.class, (Integer) obj.get(1));
            modello_auto.setText(modelloAuto.getNome());
          }
        }
        prezzoAutoDa = Util.safeParserString(obj.get(2));
        prezzoAutoA = Util.safeParserString(obj.get(3));

        annoAutoDa = Util.safeParserString(obj.get(4));
        annoAutoA = Util.safeParserString(obj.get(5));

        kmAutoDa = Util.safeParserString(obj.get(6));
        kmAutoA = Util.safeParserString(obj.get(7));

        setValue(prezzo_auto, prezzoAutoDa, prezzoAutoA);
        setValue(anno_auto, annoAutoDa, annoAutoA);
        setValue(km_auto, kmAutoDa, kmAutoA);

        // Body and fuel also accept a non-empty String id, parsed with Integer.valueOf before the
        // lookup; an empty String matches no branch and leaves the field null.
        if (obj.get(8) != null) {
          if (obj.get(8) instanceof TipoCarrozzeriaWS) {
            tipoCarrozzeria = (TipoCarrozzeriaWS) obj.get(8);
            carrozzeria.setText(tipoCarrozzeria.getNomeCarrozzeriaAuto());
          } else if ((obj.get(8) instanceof String) && !TextUtils.isEmpty((String) obj.get(8))) {
            tipoCarrozzeria = db.getById(TipoCarrozzeriaWS.class, Integer.valueOf((String) obj.get(8)));
            carrozzeria.setText(tipoCarrozzeria.getNomeCarrozzeriaAuto());
          } else if (obj.get(8) instanceof Integer) {
            tipoCarrozzeria = db.getById(TipoCarrozzeriaWS.class, (Integer) obj.get(8));
            carrozzeria.setText(tipoCarrozzeria.getNomeCarrozzeriaAuto());
          }
        }
        if (obj.get(9) != null) {
          if (obj.get(9) instanceof TipoCarburanteWS) {
            tipoCarburante = (TipoCarburanteWS) obj.get(9);
            carburante.setText(tipoCarburante.getNome());
          } else if ((obj.get(9) instanceof String) && !TextUtils.isEmpty((String) obj.get(9))) {
            tipoCarburante = db.getById(TipoCarburanteWS.class, Integer.valueOf((String) obj.get(9)));
            carburante.setText(tipoCarburante.getNome());
          } else if (obj.get(9) instanceof Integer) {
            tipoCarburante = db.getById(TipoCarburanteWS.class, (Integer) obj.get(9));
            carburante.setText(tipoCarburante.getNome());
          }
        }
        // Gearbox accepts only the object or an Integer id, unlike body and fuel.
        if (obj.get(10) != null) {
          if (obj.get(10) instanceof TipoCambioWS) {
            tipoCambio = (TipoCambioWS) obj.get(10);
            cambio.setText(tipoCambio.getNomeCambio());
          } else if ((Integer) obj.get(10) != 0) {
            tipoCambio = db.getById(TipoCambioWS.class, (Integer) obj.get(10));
            cambio.setText(tipoCambio.getNomeCambio());
          }
        }
        if (obj.get(11) != null)
          certificato.setChecked((boolean) obj.get(11));
      }
    }
  }

  /**
   * Land section with a price range and land type; the TERRENI list holds 0-1 price, 2 type, 3
   * certificate flag.
   */
  private void inizializzaTerreni() {
    layout_filtri.setVisibility(View.VISIBLE);
    layout_terreni.setVisibility(View.VISIBLE);
    prezzo_terreni.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          // Land, commercial and property prices use PREZZO_DA and PREZZO_A, while cars and
          // motorcycles use PREZZO_MOTORI_DA and PREZZO_MOTORI_A.
          Util.apriDialogPicker(SearchActivity.this, Costanti.PREZZO_DA, Costanti.PREZZO_A, "prezzo_terreni", "Prezzo (€)");
        }
      }
    });
    tipo_terreno.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "tipoTerreni");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("tipo_terreni");
          NavigationManager.getInstance(getApplicationContext()).setTipoTerreno(tipoTerreno);
        }
      }
    });
    if (mappaFiltri != null) {
      if (mappaFiltri.get(TERRENI) != null) {
        List<Object> obj = (List<Object>) mappaFiltri.get(TERRENI);
        prezzoTerreniDa = Util.safeParserString(obj.get(0));
        prezzoTerreniA = Util.safeParserString(obj.get(1));
        setValue(prezzo_terreni, prezzoTerreniDa, prezzoTerreniA);
        if (obj.get(2) != null) {
          if (obj.get(2) instanceof TipoTerrenoWS) {
            tipoTerreno = (TipoTerrenoWS) obj.get(2);
            tipo_terreno.setText(tipoTerreno.getNome());
          } else if ((Integer) obj.get(2) != 0) {
            tipoTerreno = db.getById(TipoTerrenoWS.class, (Integer) obj.get(2));
            tipo_terreno.setText(tipoTerreno.getNome());
          }
        }
        if (obj.get(3) != null)
          certificato.setChecked((boolean) obj.get(3));
      }
    }
  }

  /**
   * Commercial premises section with price, area and room ranges plus premises type; the list
   * holds 0-1 price, 2-3 area, 4-5 rooms, 6 type, 7 certificate flag, 8 neighbourhood.
   */
  private void inizializzaAttCommerciali() {
    layout_filtri.setVisibility(View.VISIBLE);
    layout_attivita.setVisibility(View.VISIBLE);

    prezzo_commerciali.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.PREZZO_DA, Costanti.PREZZO_A, "prezzo_commerciali", "Prezzo (€)");
        }
      }
    });

    metri_commerciali.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.METRI_DA, Costanti.METRI_A, "metri_commerciali", "Metri quadri(mq)");
        }
      }
    });

    stanze_commerciali.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.STANZE_DA, Costanti.STANZE_A, "stanze_commerciali", "Numero stanze");
        }
      }
    });

    tipo_locale.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "tipoLocale");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("tipo_commerciali");
          NavigationManager.getInstance(getApplicationContext()).setTipoLocale(tipoLocale);
        }
      }
    });
    if (mappaFiltri != null) {
      if (mappaFiltri.get(ATTIVITA_COMMERCIALI) != null) {
        List<Object> obj = (List<Object>) mappaFiltri.get(ATTIVITA_COMMERCIALI);
        prezzoCommercialeDa = Util.safeParserString(obj.get(0));
        prezzoCommercialeA = Util.safeParserString(obj.get(1));
        metriCommercialeDa = Util.safeParserString(obj.get(2));
        metriCommercialeA = Util.safeParserString(obj.get(3));
        stanzeCommercialeDa = Util.safeParserString(obj.get(4));
        stanzeCommercialeA = Util.safeParserString(obj.get(5));
        setValue(prezzo_commerciali, prezzoCommercialeDa, prezzoCommercialeA);
        setValue(metri_commerciali, metriCommercialeDa, metriCommercialeA);
        setValue(stanze_commerciali, stanzeCommercialeDa, stanzeCommercialeA);

        if (obj.get(6) != null) {
          if (obj.get(6) instanceof TipoLocaleWS) {
            tipoLocale = (TipoLocaleWS) obj.get(6);
            tipo_locale.setText(tipoLocale.getNome());
          } else if ((Integer) obj.get(6) != 0) {
            tipoLocale = db.getById(TipoLocaleWS.class, (Integer) obj.get(6));
            tipo_locale.setText(tipoLocale.getNome());
          }
        }
        if (obj.get(7) != null)
          certificato.setChecked((boolean) obj.get(7));

        if (obj.get(8) != null) {
          layoutQuartieri.setVisibility(View.VISIBLE);
          quartiere = (Quartiere) obj.get(8);
          cercaQuartieri.setText(quartiere.getNome());
        }
      }
    }
  }

  /**
   * Residential section, also used for holiday homes; the IMMOBILI list holds 0-1 price, 2-3 area,
   * 4-5 rooms, 6 property type, 7 energy class, 8 certificate flag, 9 neighbourhood.
   */
  private void inizializzaImmobili() {
    layout_filtri.setVisibility(View.VISIBLE);
    layout_immobili.setVisibility(View.VISIBLE);

    prezzo_immobili.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.PREZZO_DA, Costanti.PREZZO_A, "prezzo_immobili", "Prezzo (€)");
        }
      }
    });

    metri_quadri.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.METRI_DA, Costanti.METRI_A, "metri_immobili", "Metri quadri(mq)");
        }
      }
    });

    numero_stanze.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          Util.apriDialogPicker(SearchActivity.this, Costanti.STANZE_DA, Costanti.STANZE_A, "stanze_immobili", "Numero stanze");
        }
      }
    });

    tipo_immobile.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "tipoImmobile");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("tipo_immobili");
          NavigationManager.getInstance(getApplicationContext()).setTipoImmobile(tipoImmobile);
        }
      }
    });

    classe_energetica.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onClick) {
          onClick = false;
          fragment = new TipiDialogFragment();
          fragment.show(getSupportFragmentManager(), "classeEnergetica");
          NavigationManager.getInstance(getApplicationContext()).setTipoFiltro("classe_energetica");
          NavigationManager.getInstance(getApplicationContext()).setClasseEnergetica(classeEnergetica);
        }
      }
    });
    if (mappaFiltri != null) {
      if (mappaFiltri.get(IMMOBILI) != null) {
        List<Object> obj = (List<Object>) mappaFiltri.get(IMMOBILI);
        prezzoImmobiliDa = Util.safeParserString(obj.get(0));
        prezzoImmobiliA = Util.safeParserString(obj.get(1));
        metriImmobiliDa = Util.safeParserString(obj.get(2));
        metriImmobiliA = Util.safeParserString(obj.get(3));
        stanzeImmobiliDa = Util.safeParserString(obj.get(4));
        stanzeImmobiliA = Util.safeParserString(obj.get(5));
        setValue(prezzo_immobili, prezzoImmobiliDa, prezzoImmobiliA);
        setValue(metri_quadri, metriImmobiliDa, metriImmobiliA);
        setValue(numero_stanze, stanzeImmobiliDa, stanzeImmobiliA);

        if (obj.get(6) != null) {
          if (obj.get(6) instanceof TipoImmobileWS) {
            tipoImmobile = (TipoImmobileWS) obj.get(6);
            tipo_immobile.setText(tipoImmobile.getNome());
          } else if ((Integer) obj.get(6) != 0) {
            tipoImmobile = db.getById(TipoImmobileWS.class, (Integer) obj.get(6));
            tipo_immobile.setText(tipoImmobile.getNome());
          }
        }
        if (obj.get(7) != null) {
          if (obj.get(7) instanceof ClasseEnergeticaWS) {
            classeEnergetica = (ClasseEnergeticaWS) obj.get(7);
            classe_energetica.setText(classeEnergetica.getNomeClasseEnergetica());
          } else if ((Integer) obj.get(7) != 0) {
            classeEnergetica = db.getById(ClasseEnergeticaWS.class, (Integer) obj.get(7));
            classe_energetica.setText(classeEnergetica.getNomeClasseEnergetica());
          }
        }
        if (obj.get(8) != null)
          certificato.setChecked((boolean) obj.get(8));

        if (obj.get(9) != null) {
          layoutQuartieri.setVisibility(View.VISIBLE);
          quartiere = (Quartiere) obj.get(9);
          cercaQuartieri.setText(quartiere.getNome());
        }
      }
    }
  }

  /**
   * Labels the place button from NavigationManager's place: a region shows only its name, and
   * anything else shows Nome (Descrizione).
   */
  private void recuperaLuogo() {
    luogo = NavigationManager.getInstance(getApplicationContext()).getLuogo();
    if (luogo != null) {
      // getDescrizione must not return null, since equals is called on it.
      if(luogo.getDescrizione().equals("regione"))
        cercaLuogo.setText(luogo.getNome());
      else
        cercaLuogo.setText(luogo.getNome() + " (" + luogo.getDescrizione() + ")");
    } else {
      cercaLuogo.setText(getString(R.string.tutta_italia));
    }
    // Re-evaluates the neighbourhood row, which depends on the new place.
    abilitaQuartieri();
  }

  /**
   * The neighbourhood row stays only when a place is set, the rubrica's categoria id is 1, and the
   * place is a Citta with at least one quartiere; an existing choice is then kept. Every other
   * case clears the choice and hides the row.
   */
  private void abilitaQuartieri() {
    if (luogo != null) {
      if (filtroCategoria != null)
        if (((Rubrica) filtroCategoria.getEntity()).getCategoria().getId() == 1) {
          if (luogo.getEntity() instanceof Citta)
            if (((Citta) luogo.getEntity()).getQuartieri() != null && ((Citta) luogo.getEntity()).getQuartieri().size() > 0)
              layoutQuartieri.setVisibility(View.VISIBLE);
            else {
              quartiere = null;
              cercaQuartieri.setText(R.string.qualsiasi);
              layoutQuartieri.setVisibility(View.GONE);
            }
          else {
            quartiere = null;
            cercaQuartieri.setText(R.string.qualsiasi);
            layoutQuartieri.setVisibility(View.GONE);
          }
          return;
        }
    }
    quartiere = null;
    cercaQuartieri.setText(R.string.qualsiasi);
    layoutQuartieri.setVisibility(View.GONE);
  }

  /**
   * Price picker for the generic section; the key prezzo_altro makes returnValue fill prezzoDa and
   * prezzoA.
   */
  public void onClickPrezzo(View view) {
    prezzo_altro = (Button) view;
    Util.apriDialogPicker(SearchActivity.this, Costanti.PREZZO_DA, Costanti.PREZZO_A, "prezzo_altro", "Prezzo (€)");
  }

  /**
   * Menu item 0 resets the whole search: it clears place, category, filter type, saved filters and
   * query in NavigationManager, then reloads category and place, which now show their defaults.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.ricerca_avanzata_menu, menu);
    menu.getItem(0).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

      @Override
      public boolean onMenuItemClick(MenuItem item) {
        NavigationManager.getInstance(getApplicationContext()).setLuogo(null);
        NavigationManager.getInstance(getApplicationContext()).setFiltroCategoria(null);
        NavigationManager.getInstance(getApplicationContext()).setTipoFiltro(null);
        NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(null);
        NavigationManager.getInstance(getApplicationContext()).setStringaRicerca(null);
        recuperaCategoria();
        recuperaLuogo();
        // Returning false lets the click still go on to onOptionsItemSelected.
        return false;
      }
    });
    return true;
  }

  /**
   * Cancel path: result 0 and all shared search state cleared, so the next search starts empty.
   */
  @Override
  public void onBackPressed() {
    setResult(0);
    NavigationManager.getInstance(getApplicationContext()).setLuogo(null);
    NavigationManager.getInstance(getApplicationContext()).setFiltroCategoria(null);
    NavigationManager.getInstance(getApplicationContext()).setTipoFiltro(null);
    NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(null);
    NavigationManager.getInstance(getApplicationContext()).setStringaRicerca(null);
    super.onBackPressed();
  }

  /**
   * The toolbar's up arrow behaves like back.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
    }
    return false;
  }

  /**
   * Dismisses the list dialog, then applies its pick through resume. While fragment is null, the
   * last fragment in the manager is used only if it is a DialogFragment.
   */
  public void closeDialog() {
    if (fragment != null) {
      fragment.dismiss();
    } else { // recupera l'ultimo dialog aperto dal FragmentManager
      List<Fragment> fr = getSupportFragmentManager().getFragments();
      if (fr != null && fr.size() > 0 && fr.get(fr.size() - 1) instanceof DialogFragment) {
        fragment = (DialogFragment) fr.get(fr.size() - 1);
        fragment.dismiss();
      }
    }
    // Runs even when no dialog was found, so onClick is reset and the count refreshed either way.
    resume();
  }

  /**
   * Takes a range from the picker: metodo is the key given to Util.apriDialogPicker and selects
   * the button and field pair. Bounds are stored as given, Da and A ends included, for setValue to
   * render. An unknown key changes nothing but still triggers a count.
   */
  public void returnValue(String metodo, String prezzoDa, String prezzoA) {
    // Re-enables the pickers first, whatever the key.
    onClick = true;
    switch (metodo) {
      case "anno_auto":
        setValue(anno_auto, prezzoDa, prezzoA);
        annoAutoDa = prezzoDa;
        annoAutoA = prezzoA;
        break;
      case "anno_moto":
        setValue(anno_moto, prezzoDa, prezzoA);
        annoMotoDa = prezzoDa;
        annoMotoA = prezzoA;
        break;
      case "prezzo_immobili":
        setValue(prezzo_immobili, prezzoDa, prezzoA);
        prezzoImmobiliDa = prezzoDa;
        prezzoImmobiliA = prezzoA;
        break;
      case "metri_immobili":
        setValue(metri_quadri, prezzoDa, prezzoA);
        metriImmobiliDa = prezzoDa;
        metriImmobiliA = prezzoA;
        break;
      case "stanze_immobili":
        setValue(numero_stanze, prezzoDa, prezzoA);
        stanzeImmobiliDa = prezzoDa;
        stanzeImmobiliA = prezzoA;
        break;
      case "prezzo_altro":
        setValue(prezzo_altro, prezzoDa, prezzoA);
        this.prezzoDa = prezzoDa;
        this.prezzoA = prezzoA;
        break;
      case "prezzo_commerciali":
        setValue(prezzo_commerciali, prezzoDa, prezzoA);
        prezzoCommercialeDa = prezzoDa;
        prezzoCommercialeA = prezzoA;
        break;
      case "metri_commerciali":
        setValue(metri_commerciali, prezzoDa, prezzoA);
        metriCommercialeDa = prezzoDa;
        metriCommercialeA = prezzoA;
        break;
      case "stanze_commerciali":
        setValue(stanze_commerciali, prezzoDa, prezzoA);
        stanzeCommercialeDa = prezzoDa;
        stanzeCommercialeA = prezzoA;
        break;
      case "prezzo_terreni":
        setValue(prezzo_terreni, prezzoDa, prezzoA);
        prezzoTerreniDa = prezzoDa;
        prezzoTerreniA = prezzoA;
        break;
      case "km_auto":
        setValue(km_auto, prezzoDa, prezzoA);
        kmAutoDa = prezzoDa;
        kmAutoA = prezzoA;
        break;
      case "km_moto":
        setValue(km_moto, prezzoDa, prezzoA);
        kmMotoDa = prezzoDa;
        kmMotoA = prezzoA;
        break;
      case "prezzo_auto":
        setValue(prezzo_auto, prezzoDa, prezzoA);
        prezzoAutoDa = prezzoDa;
        prezzoAutoA = prezzoA;
        break;
      case "prezzo_moto":
        setValue(prezzo_moto, prezzoDa, prezzoA);
        prezzoMotoDa = prezzoDa;
        prezzoMotoA = prezzoA;
        break;
      case "cilindrata_moto":
        setValue(cilindrata, prezzoDa, prezzoA);
        cilindrataDa = prezzoDa;
        cilindrataA = prezzoA;
        break;

    }
    risultati();
  }

  /**
   * Puts every label back to its any or all text and nulls every selection and bound in all
   * sections, not only the visible one.
   */
  private void sbiancaCampi() {
    cercaQuartieri.setText(R.string.qualsiasi);
    prezzo_altro.setText(R.string.qualsiasi);
    prezzo_immobili.setText(R.string.qualsiasi);
    metri_quadri.setText(R.string.qualsiasi);
    numero_stanze.setText(R.string.qualsiasi);

    prezzo_commerciali.setText(R.string.qualsiasi);
    metri_commerciali.setText(R.string.qualsiasi);
    stanze_commerciali.setText(R.string.qualsiasi);

    prezzo_terreni.setText(R.string.qualsiasi);

    prezzo_auto.setText(R.string.qualsiasi);
    km_auto.setText(R.string.qualsiasi);
    anno_auto.setText(R.string.qualsiasi);

    prezzo_moto.setText(R.string.qualsiasi);
    km_moto.setText(R.string.qualsiasi);
    anno_moto.setText(R.string.qualsiasi);
    cilindrata.setText(R.string.qualsiasi);

    tipo_immobile.setText(R.string.tutti);
    classe_energetica.setText(R.string.tutte);
    tipo_locale.setText(R.string.tutti);
    tipo_terreno.setText(R.string.tutti);
    marca_auto.setText(R.string.tutte);
    modello_auto.setText(R.string.tutti);
    carrozzeria.setText(R.string.tutte);
    carburante.setText(R.string.tutti);
    cambio.setText(R.string.tutti);

    marca_moto.setText(R.string.tutte);
    modello_moto.setText(R.string.tutti);
    tipo_moto.setText(R.string.tutti);
    settore_lavoro.setText(R.string.tutti);

    tipoImmobile = null;
    classeEnergetica = null;
    tipoLocale = null;
    tipoTerreno = null;
    auto = null;
    modelloAuto = null;
    tipoCarrozzeria = null;
    tipoCarburante = null;
    tipoCambio = null;

    moto = null;
    modelloMoto = null;
    tipoMoto = null;

    settore = null;

    tipoFiltro = null;
    quartiere = null;

    prezzoDa = null;
    prezzoA = null;
    prezzoImmobiliDa = null;
    prezzoImmobiliA = null;

    metriImmobiliDa = null;
    metriImmobiliA = null;

    stanzeImmobiliDa = null;
    stanzeImmobiliA = null;

    prezzoCommercialeDa = null;
    prezzoCommercialeA = null;

    metriCommercialeDa = null;
    metriCommercialeA = null;

    stanzeCommercialeDa = null;
    stanzeCommercialeA = null;

    prezzoTerreniDa = null;
    prezzoTerreniA = null;

    prezzoAutoDa = null;
    prezzoAutoA = null;

    kmAutoDa = null;
    kmAutoA = null;

    annoAutoDa = null;
    annoAutoA = null;

    prezzoMotoDa = null;
    prezzoMotoA = null;

    kmMotoDa = null;
    kmMotoA = null;

    annoMotoDa = null;
    annoMotoA = null;

    cilindrataDa = null;
    cilindrataA = null;

    // setChecked(false) fires the certificato listener only if the box was checked, which then
    // triggers a count request. It runs last, so the listener sees only cleared fields.
    certificato.setChecked(false);
  }

  /**
   * Applies a list-dialog pick: the filter type names the dialog, its setter copies the choice
   * from NavigationManager, the count is refreshed, and then every shared slot is cleared so an
   * old pick is not applied later. With no filter type only the count runs.
   */
  public void resume() {
    onClick = true;
    tipoFiltro = NavigationManager.getInstance(getApplicationContext()).getTipoFiltro();
    tipoFiltro = NavigationManager.getInstance(getApplicationContext()).getTipoFiltro();
    if (tipoFiltro != null)
      switch (tipoFiltro) {
        case "quartiere":
          setQuartiere();
          break;
        case "tipo_immobili":
          setTipoImmobili();
          break;
        case "settore":
          setSettore();
          break;
        case "tipo_moto":
          setTIpoMoto();
          break;
        case "modello_moto":
          setModelloMoto();
          break;
        case "marca_moto":
          setMarcaMoto();
          break;
        case "cambio_auto":
          setCambio();
          break;
        case "carburante_auto":
          setCarburante();
          break;
        case "carrozzeria_auto":
          setCarrozzeria();
          break;
        case "tipo_terreni":
          setTipoTerreno();
          break;
        case "tipo_commerciali":
          setTipoLocale();
          break;
        case "classe_energetica":
          setClasseEnergetica();
          break;
        case "modello_auto":
          setModelloAuto();
          break;
        case "marca_auto":
          setMarcaAuto();
          break;
      }
    // Runs before the shared slots are cleared, using this activity's fields, which the setter has
    // already updated.
    risultati();
    tipoFiltro = null;
    NavigationManager.getInstance(getApplicationContext()).setTipoFiltro(null);
    NavigationManager.getInstance(getApplicationContext()).setSettore(null);
    NavigationManager.getInstance(getApplicationContext()).setMarcaMoto(null);
    NavigationManager.getInstance(getApplicationContext()).setTipoMoto(null);
    NavigationManager.getInstance(getApplicationContext()).setMarcaAuto(null);
    NavigationManager.getInstance(getApplicationContext()).setCarrozzeria(null);
    NavigationManager.getInstance(getApplicationContext()).setAlimentazione(null);
    NavigationManager.getInstance(getApplicationContext()).setCambio(null);
    NavigationManager.getInstance(getApplicationContext()).setTipoTerreno(null);
    NavigationManager.getInstance(getApplicationContext()).setTipoLocale(null);
    NavigationManager.getInstance(getApplicationContext()).setTipoImmobile(null);
    NavigationManager.getInstance(getApplicationContext()).setClasseEnergetica(null);
    NavigationManager.getInstance(getApplicationContext()).setModelloAuto(null);
    NavigationManager.getInstance(getApplicationContext()).setModelloMoto(null);
    NavigationManager.getInstance(getApplicationContext()).setQuartiere(null);
  }

  /**
   * Packs and publishes the filters, then asks the service for the count under the name
   * RicercaAvanzataCount; the answer appears in a toast such as 42 risultati.
   */
  private void risultati() {
    fillMappaFiltri();
    CountRequest rb = new CountRequest(ricerca, luogo, filtroCategoria, mappaFiltri);
    service.call(new HomeCall(rb, "RicercaAvanzataCount"), new Callback() {

      // Starts at 0, so the toast reads 0 risultati if onPostExecute runs without an earlier
      // onSuccess.
      int risultati;

      @Override
      public void onSuccess(Object object) {
        // The result object must be an Integer, since it is cast here.
        risultati = (Integer) object;
      }

      @Override
      public void onPostExecute() {
        CustomToast.makeText(getApplicationContext(), risultati + " risultati", 0).show();
      }
    });
  }


  /**
   * Coming back from the place or category picker without a pick still re-enables the pickers
   * here.
   */
  @Override
  protected void onResume() {
    super.onResume();
    onClick = true;
  }

  /**
   * Each set method copies one pick from NavigationManager into its field and button label, then
   * clears that shared slot; the pick must not be null, since its getter is called directly.
   */
  private void setQuartiere() {
    quartiere = NavigationManager.getInstance(getApplicationContext()).getQuartiere();
    cercaQuartieri.setText(quartiere.getNome());
    NavigationManager.getInstance(getApplicationContext()).setQuartiere(null);
  }

  private void setSettore() {
    settore = NavigationManager.getInstance(getApplicationContext()).getSettore();
    settore_lavoro.setText(settore.getSettore());
    NavigationManager.getInstance(getApplicationContext()).setSettore(null);
  }

  private void setTIpoMoto() {
    tipoMoto = NavigationManager.getInstance(getApplicationContext()).getTipoMoto();
    tipo_moto.setText(tipoMoto.getNomeTipoMoto());
    NavigationManager.getInstance(getApplicationContext()).setTipoMoto(null);
  }

  private void setModelloMoto() {
    modelloMoto = NavigationManager.getInstance(getApplicationContext()).getModelloMoto();
    modello_moto.setText(modelloMoto.getNome());
    NavigationManager.getInstance(getApplicationContext()).setModelloMoto(null);
  }

  /**
   * A new brand drops the previous model and resets its label; the model row shows only for a
   * brand id other than 0.
   */
  private void setMarcaMoto() {
    moto = NavigationManager.getInstance(getApplicationContext()).getMarcaMoto();
    marca_moto.setText(moto.getNome());
    modelloMoto = null;
    modello_moto.setText(R.string.tutti);

    if (moto.getId() != 0)
      layout_modello_moto.setVisibility(View.VISIBLE);
    else
      layout_modello_moto.setVisibility(View.GONE);

    NavigationManager.getInstance(getApplicationContext()).setMarcaMoto(null);
  }

  private void setCambio() {
    tipoCambio = NavigationManager.getInstance(getApplicationContext()).getCambio();
    cambio.setText(tipoCambio.getNomeCambio());
    NavigationManager.getInstance(getApplicationContext()).setCambio(null);
  }

  private void setCarburante() {
    tipoCarburante = NavigationManager.getInstance(getApplicationContext()).getAlimentazione();
    carburante.setText(tipoCarburante.getNome());
    NavigationManager.getInstance(getApplicationContext()).setAlimentazione(null);
  }

  private void setCarrozzeria() {
    tipoCarrozzeria = NavigationManager.getInstance(getApplicationContext()).getCarrozzeria();
    carrozzeria.setText(tipoCarrozzeria.getNomeCarrozzeriaAuto());
    NavigationManager.getInstance(getApplicationContext()).setCarrozzeria(null);
  }

  private void setModelloAuto() {
    modelloAuto = NavigationManager.getInstance(getApplicationContext()).getModelloAuto();
    modello_auto.setText(modelloAuto.getNome());
    NavigationManager.getInstance(getApplicationContext()).setModelloAuto(null);
  }

  /**
   * Same steps as setMarcaMoto, for cars.
   */
  private void setMarcaAuto() {
    auto = NavigationManager.getInstance(getApplicationContext()).getMarcaAuto();
    marca_auto.setText(auto.getNome());
    modelloAuto = null;
    modello_auto.setText(R.string.tutti);
    if (auto.getId() != 0)
      layout_modello_auto.setVisibility(View.VISIBLE);
    else
      layout_modello_auto.setVisibility(View.GONE);
    NavigationManager.getInstance(getApplicationContext()).setMarcaAuto(null);
  }

  private void setTipoTerreno() {
    tipoTerreno = NavigationManager.getInstance(getApplicationContext()).getTipoTerreno();
    tipo_terreno.setText(tipoTerreno.getNome());
    NavigationManager.getInstance(getApplicationContext()).setTipoTerreno(null);
  }

  private void setTipoLocale() {
    tipoLocale = NavigationManager.getInstance(getApplicationContext()).getTipoLocale();
    tipo_locale.setText(tipoLocale.getNome());
    NavigationManager.getInstance(getApplicationContext()).setTipoLocale(null);
  }

  private void setClasseEnergetica() {
    classeEnergetica = NavigationManager.getInstance(getApplicationContext()).getClasseEnergetica();
    classe_energetica.setText(classeEnergetica.getNomeClasseEnergetica());
    NavigationManager.getInstance(getApplicationContext()).setClasseEnergetica(null);
  }

  private void setTipoImmobili() {
    tipoImmobile = NavigationManager.getInstance(getApplicationContext()).getTipoImmobile();
    tipo_immobile.setText(tipoImmobile.getNome());
    NavigationManager.getInstance(getApplicationContext()).setTipoImmobile(null);
  }

  /**
   * Builds a range label: (Da, 5000) gives Fino a 5000, (1000, A) gives Da 1000, (1000, 5000)
   * gives Da 1000 a 5000, and (Da, A) gives the any text. (null, 5000) also reads Fino a 5000,
   * while (1000, null) falls through to the any text.
   */
  private void setValue(Button button, String prezzoDa, String prezzoA) {

    if (prezzoDa != null && prezzoA != null) {
      if (prezzoDa.equals("Da") && prezzoA.equals("A")) {
        button.setText(R.string.qualsiasi);
      } else if (prezzoDa.equals("Da")) {
        button.setText("Fino a " + prezzoA);
      } else if (prezzoA.equals("A")) {
        button.setText("Da " + prezzoDa);
      } else {
        button.setText("Da " + prezzoDa + " a " + prezzoA);
      }
    } else if (prezzoDa == null && prezzoA != null) {
      button.setText("Fino a " + prezzoA);
    } else {
      button.setText(R.string.qualsiasi);
    }
  }

  /**
   * Publishes the current filters to NavigationManager as state is saved, so recuperaCategoria in
   * a recreated instance can read them back.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    fillMappaFiltri();
  }

  /**
   * Rebuilds mappaFiltri from the fields for the current rubrica and publishes it. Each rebuild
   * creates a fresh map holding a single key. A null category or a Categoria entity leaves both
   * the field and NavigationManager untouched.
   */
  private void fillMappaFiltri() {
    if (filtroCategoria != null) {
      if (filtroCategoria.getEntity() instanceof Categoria) {
        return;
      } else if (filtroCategoria.getEntity() instanceof Rubrica) {
        // The order of adds sets the indices that inizializzaImmobili reads, so both must change
        // together.
        if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == IMMOBILI) {
          mappaFiltri = new HashMap<Integer, Object>();
          List<Object> imm = new ArrayList<Object>();
          imm.add(prezzoImmobiliDa);
          imm.add(prezzoImmobiliA);
          imm.add(metriImmobiliDa);
          imm.add(metriImmobiliA);
          imm.add(stanzeImmobiliDa);
          imm.add(stanzeImmobiliA);
          imm.add(tipoImmobile);
          imm.add(classeEnergetica);
          imm.add(certificato.isChecked());
          imm.add(quartiere);
          mappaFiltri.put(IMMOBILI, imm);
        } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == ATTIVITA_COMMERCIALI) {
          mappaFiltri = new HashMap<Integer, Object>();
          List<Object> comm = new ArrayList<Object>();
          comm.add(prezzoCommercialeDa);
          comm.add(prezzoCommercialeA);
          comm.add(metriCommercialeDa);
          comm.add(metriCommercialeA);
          comm.add(stanzeCommercialeDa);
          comm.add(stanzeCommercialeA);
          comm.add(tipoLocale);
          comm.add(certificato.isChecked());
          comm.add(quartiere);
          mappaFiltri.put(ATTIVITA_COMMERCIALI, comm);
        } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == TERRENI) {
          mappaFiltri = new HashMap<Integer, Object>();
          List<Object> terr = new ArrayList<Object>();
          terr.add(prezzoTerreniDa);
          terr.add(prezzoTerreniA);
          terr.add(tipoTerreno);
          terr.add(certificato.isChecked());
          mappaFiltri.put(TERRENI, terr);
        } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == CASE_VACANZE) {
          // Holiday homes are stored under IMMOBILI, the key inizializzaImmobili reads, so their
          // filters restore through the property section.
          mappaFiltri = new HashMap<Integer, Object>();
          List<Object> imm = new ArrayList<Object>();
          imm.add(prezzoImmobiliDa);
          imm.add(prezzoImmobiliA);
          imm.add(metriImmobiliDa);
          imm.add(metriImmobiliA);
          imm.add(stanzeImmobiliDa);
          imm.add(stanzeImmobiliA);
          imm.add(tipoImmobile);
          imm.add(classeEnergetica);
          imm.add(certificato.isChecked());
          imm.add(quartiere);
          mappaFiltri.put(IMMOBILI, imm);
        } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == AUTO) {
          // this.auto is the brand field; the local list shadows its name.
          mappaFiltri = new HashMap<Integer, Object>();
          List<Object> auto = new ArrayList<Object>();
          auto.add(this.auto);
          auto.add(modelloAuto);
          auto.add(prezzoAutoDa);
          auto.add(prezzoAutoA);
          auto.add(annoAutoDa);
          auto.add(annoAutoA);
          auto.add(kmAutoDa);
          auto.add(kmAutoA);
          auto.add(tipoCarrozzeria);
          auto.add(tipoCarburante);
          auto.add(tipoCambio);
          auto.add(certificato.isChecked());
          mappaFiltri.put(AUTO, auto);
        } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == MOTO) {
          // this.moto is the brand field; the local list shadows its name.
          mappaFiltri = new HashMap<Integer, Object>();
          List<Object> moto = new ArrayList<Object>();
          moto.add(this.moto);
          moto.add(modelloMoto);
          moto.add(prezzoMotoDa);
          moto.add(prezzoMotoA);
          moto.add(annoMotoDa);
          moto.add(annoMotoA);
          moto.add(kmMotoDa);
          moto.add(kmMotoA);
          moto.add(cilindrataDa);
          moto.add(cilindrataA);
          moto.add(tipoMoto);
          moto.add(certificato.isChecked());
          mappaFiltri.put(MOTO, moto);
        } else if (((Rubrica) filtroCategoria.getEntity()).getIdSottocategoria() == LAVORO) {
          mappaFiltri = new HashMap<Integer, Object>();
          List<Object> lavoro = new ArrayList<Object>();
          lavoro.add(settore);
          lavoro.add(certificato.isChecked());
          mappaFiltri.put(LAVORO, lavoro);
        } else {
          // Any other sub-category, including the YOGA and AUGURI_E_RICORRENZE rubriche, gets the
          // ALTRO list with the neighbourhood as fourth element, matching inizializzaFiltroPrezzo.
          mappaFiltri = new HashMap<Integer, Object>();
          List<Object> altro = new ArrayList<Object>();
          altro.add(prezzoDa);
          altro.add(prezzoA);
          altro.add(certificato.isChecked());
          altro.add(quartiere);
          mappaFiltri.put(ALTRO, altro);
        }
      } else if (((Rubrica) filtroCategoria.getEntity()).getId() != YOGA &&
        ((Rubrica) filtroCategoria.getEntity()).getId() != AUGURI_E_RICORRENZE) {
        mappaFiltri = new HashMap<Integer, Object>();
        List<Object> altro = new ArrayList<Object>();
        altro.add(prezzoDa);
        altro.add(prezzoA);
        altro.add(certificato.isChecked());
        mappaFiltri.put(ALTRO, altro);
      }


      // Publishing here lets eseguiRicerca pass the filters to the caller and lets
      // recuperaCategoria restore them later.
      NavigationManager.getInstance(getApplicationContext()).setMappaFiltri(mappaFiltri);
    }

  }
}
