/*
 * Shows the full detail page of one ad: the list entry is read from NavigationManager, the
 * category-specific detail is loaded, and contact, purchase, chat, report, edit, delete, promote,
 * share and favourite actions are offered. onCreate runs init, then initAppBar (which also starts
 * the photo request), then loadAnnuncio, which picks a vedi* loader by subcategory id. Each loader
 * either reuses a detail object cached in NavigationManager or fetches it over SOAP, then calls
 * its initLayout* method. Every initLayout* method calls initDatiGenerici and ends in
 * dettaglioInserzionista, which hides the spinner, sets loaded and shows the contact bar.
 * onSaveInstanceState caches the loaded detail objects and onBackPressed clears them, so a
 * recreated activity skips the network call while a fresh opening refetches.
 */
package it.ixrafen.annuncilibrary.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.adapter.GalleriaFotoAdapter;
import it.ixrafen.annuncilibrary.call.DettaglioAnnuncioCall;
import it.ixrafen.annuncilibrary.call.GestioneAnnuncioCall;
import it.ixrafen.annuncilibrary.call.TipoFiltriCall;
import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.MarcaAuto;
import it.ixrafen.annuncilibrary.model.ModelloAuto;
import it.ixrafen.annuncilibrary.model.ModelloMoto;
import it.ixrafen.annuncilibrary.model.Provincia;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.ws.ads.AnnuncioListaWS;
import it.ixrafen.annuncilibrary.model.ws.ads.FotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.CilindriWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEmissioneWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ClasseEnergeticaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ColoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.GaranziaMesiAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.MarcaAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.MarcaMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ModelloAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.ModelloMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoAutoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCambioWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarrozzeriaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediAltroWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediAnnuncioGenericoWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediInserzionistaWS;
import it.ixrafen.annuncilibrary.model.ws.detail.VediLavoroWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediAbitazioniWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediAziendeCessioniWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediLocaleCommercialeWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediResidenzialiWS;
import it.ixrafen.annuncilibrary.model.ws.detail.immobiliare.VediTerreniWS;
import it.ixrafen.annuncilibrary.model.ws.detail.motori.VediAutoWS;
import it.ixrafen.annuncilibrary.model.ws.detail.motori.VediCamperWS;
import it.ixrafen.annuncilibrary.model.ws.detail.motori.VediMotoWS;
import it.ixrafen.annuncilibrary.model.ws.detail.motori.VediNauticoWS;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.request.EliminaAnnuncioRequest;
import it.ixrafen.annuncilibrary.util.MediaPlayer;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.TypefaceSpan;
import it.ixrafen.annuncilibrary.util.Util;
import it.ixrafen.annuncilibrary.util.database.DBStorage;
import it.ixrafen.silibrary.util.Utility;
import it.ixrafen.wslibrary.SOAPManager;
import it.ixrafen.wslibrary.misc.JSoapCallback;
import it.ixrafen.wslibrary.misc.JSoapError;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements OnMapReadyCallback so init can hand itself to the map fragment; the map and the ad
 * detail arrive in either order, and caricaMappa together with onMapReady replays the marker
 * whichever comes second.
 */
public class DettaglioAnnuncioActivity
		extends AppCompatActivity
		implements OnMapReadyCallback
{

	/**
	 * Subcategory ids compared against annuncio.getIDSottocategoria() by loadAnnuncio,
	 * generaAnnuncio and init. ACCESSORI_E_RICAMBI only selects a placeholder image in init; in
	 * both switches it falls into the default branch, like any unlisted id.
	 */
	public static final int ACCESSORI_E_RICAMBI     = 20;
	public static final int ATTIVITA_COMMERCIALI    = 3;
	public static final int ATTIVITA_COMMERCIALI_CESSIONI_E_RILIEVI = 4;
	public static final int AUTO                    = 5;
	public static final int CAMPER                  = 7;
	public static final int CASE_VACANZE            = 21;
	public static final int IMMOBILI                = 1;
	public static final int LAVORO                  = 8;
	public static final int MOTO                    = 19;
	public static final int NAUTICA                 = 6;
	public static final int TERRENI                 = 2;
	/**
	 * Request codes for the LoginActivity results handled in onActivityResult; each one resumes
	 * the action that needed a logged-in user.
	 */
	private static final int LOGIN_CHAT      = 12135;
	private static final int LOGIN_SEGNALA   = 12134;
	private static final int LOGIN_ACQUISTA  = 12136;
	private Button                    acquista;
	/**
	 * The list entry taken from NavigationManager in init; it supplies the id, subcategory, title,
	 * date and favourite state, while the category detail fields below hold the full record.
	 */
	private AnnuncioListaWS annuncio;
	/**
	 * Per-category detail objects; after loading, at most one of them is non-null, matching the
	 * subcategory switch. onSaveInstanceState caches all of them, so the unused ones are cached as
	 * null.
	 */
	private VediAltroWS               annuncioAltro;
	private VediAutoWS                annuncioAuto;
	private VediCamperWS              annuncioCamper;
	private VediAbitazioniWS          annuncioCasaVacanza;
	private VediAziendeCessioniWS     annuncioCessioni;
	private VediLocaleCommercialeWS   annuncioCommerciale;
	/**
	 * Points at the same object as whichever category field was loaded; apriChatNew hands it to
	 * the chat screen without needing to know the category.
	 */
	private VediAnnuncioGenericoWS    annuncioGenerico;
	private VediResidenzialiWS        annuncioImmobili;
	private VediLavoroWS              annuncioLavoro;
	private VediMotoWS                annuncioMoto;
	private VediNauticoWS             annuncioNautica;
	private VediTerreniWS             annuncioTerreni;
	private ArrayList<MarcaAutoWS>    auto;
	private View                      bottoniera;
	private TextView                  citta;
	private View                      container;
	private TextView                  data;
	private DBStorage                 db;
	private TextView                  descrizione;
	private ArrayList<FotoWS>         foto;
	private View                      gallery_layout;
	private GoogleMap                 googleMap;
	private ImageView                 immagineNonDisponibile;
	/**
	 * indirizzo, latitudine, longitudine and titolo are copies of the last caricaMappa arguments,
	 * kept so onMapReady can draw the marker if the map becomes ready after the detail has loaded.
	 */
	private String                    indirizzo;
	private ImageView ivPlayPause;
	private double    latitudine;
	private View      layoutDescrizione;
	private View      layout_dettaglio;
	private double    longitudine;
	private View      mappa;
	private MediaPlayer mediaPlayer;
	private LinearLayout mediaPlayerLayout;
	private Menu                              menu;
	private ArrayList<ModelloAutoWS>          modelliAuto;
	private ArrayList<ModelloMotoWS>          modelliMoto;
	private ArrayList<MarcaMotoWS>            moto;
	private TextView                          nome;
	private String nomeFileAudio;
	private GoogleMapOptions options;
	private CardView playLayout;
	private TextView prezzo;
	private ProgressBar         progress;
	private ProgressDialog      progressDialog;
	private SOAPManager service;
	/**
	 * Set by every initLayout* method from its detail object; chiama builds the dial number from
	 * it.
	 */
	private String      telefono;
	private String      titolo;
	private Toolbar     toolbar;
	/**
	 * Filled by initDatiGenerici and shared by condividiAnnuncio.
	 */
	private String      urlAnnuncio;
	/**
	 * Read once in init from the session; onActivityResult refreshes it after a login, because
	 * apriChatNew and the purchase button read this field, not the session.
	 */
	private UtenteWS utente;
	private String  messaggioErrore        = "Impossibile cancellare l'annuncio poichè ha dei messaggi collegati";
	/**
	 * One error flag shared by every SOAP callback in the class: onError sets it, and each
	 * onPostExecute reads it and resets it to false, so the next call starts clean. caricaFoto
	 * never touches it, so a failed photo request cannot hide the detail.
	 */
	private boolean onError                = false;
	/**
	 * Set by onPause when it cancels a running SOAP task; onResume then calls loadAnnuncio again
	 * and clears it.
	 */
	private boolean riavvia                = false;
	/**
	 * True when the launching intent carries from_area_utente; it switches the menu to the owner
	 * actions and hides the purchase button and the contact bar.
	 */
	private boolean areaUtente             = false;
	/**
	 * Becomes true on the first caricaMappa call; onMapReady uses it to know whether coordinates
	 * are waiting to be drawn.
	 */
	private boolean localizzato            = false;
	/**
	 * Set at the end of dettaglioInserzionista; onCreateOptionsMenu only calls showMenu once it is
	 * true, because showMenu reads the loaded detail.
	 */
	private boolean loaded                 = false;
	/**
	 * Guard against opening the chat twice from repeated taps; cleared by messaggio and set back
	 * to true in every onResume.
	 */
	private boolean onClick                = true;
	private boolean resultAcquista         = false;
	/**
	 * Set in the delete error callback when the error message matches the marker text, so
	 * onPostExecute shows messaggioErrore instead of the generic toast; it is reset after use.
	 */
	private boolean impossibileEliminare   = false;

	/**
	 * Order matters: orientation is requested before init, and init must run before initAppBar and
	 * loadAnnuncio because both read annuncio, service and the views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dettaglio_annuncio);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		orientation();

		init();
		// init has already called finish when no ad is in NavigationManager; returning here keeps
		// initAppBar and loadAnnuncio from dereferencing the null annuncio.
		if (annuncio == null)
		{
			return;
		}
		initAppBar();
		loadAnnuncio();
	}

	/**
	 * Locks small screens to portrait and lets larger ones rotate freely, based on the physical
	 * diagonal computed from pixel size and dpi.
	 */
	private void orientation()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int width    = metrics.widthPixels;
		int height   = metrics.heightPixels;
		float xdpi   = metrics.xdpi;
		float ydpi   = metrics.ydpi;

		// Inches per side are pixels divided by dpi. For example, 1080x1920 px at 420 dpi gives
		// 2.571 in by 4.571 in.
		float widthInches = width / xdpi;
		float heightInches = height / ydpi;

		// Pythagoras on the two sides: sqrt(2.571² + 4.571²) = sqrt(27.51) ≈ 5.25 in for the
		// example above. A 720x1280 screen at 320 dpi gives sqrt(2.25² + 4²) ≈ 4.59 in.
		double diagonalInches = Math.sqrt(   ( widthInches * widthInches )    +    ( heightInches * heightInches ) );

		// The 5-inch threshold is inclusive: the 5.25 in example gets FULL_SENSOR, and the 4.59 in
		// one is held in portrait.
		if (diagonalInches >= 5)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Dispatches on the subcategory id, which init may have filled in from the Rubrica table. Any
	 * id without a case, including ACCESSORI_E_RICAMBI and an id still 0, is loaded as the generic
	 * "altro" detail.
	 */
	private void loadAnnuncio()
	{
		switch (annuncio.getIDSottocategoria())
		{
			case IMMOBILI:
				vediImmobili();
				break;
			case TERRENI:
				vediTerreni();
				break;
			case ATTIVITA_COMMERCIALI:
				vediAttivitaCommerciali();
				break;
			case ATTIVITA_COMMERCIALI_CESSIONI_E_RILIEVI:
				vediCessioni();
				break;
			case AUTO:
				vediAuto();
				break;
			case CAMPER:
				vediCamper();
				break;
			case NAUTICA:
				vediNautica();
				break;
			case MOTO:
				vediMoto();
				break;
			case LAVORO:
				vediLavoro();
				break;
			case CASE_VACANZE:
				vediCaseVacanza();
				break;
			default:
				vediAltro();
				break;
		}
	}

	/**
	 * The pattern shared by every vedi* loader: use the detail object cached in NavigationManager
	 * if there is one, otherwise call the named SOAP method with the ad id and let onPostExecute
	 * either build the layout or, on error, just drop the spinner.
	 */
	private void vediAltro()
	{
		// A cached object exists after onSaveInstanceState stored it during a recreation, so
		// rotation does not repeat the network call.
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioAltro() != null)
		{
			annuncioAltro = NavigationManager.getInstance(getApplicationContext()).getAnnuncioAltro();
			annuncioGenerico = annuncioAltro;
			// The cache is cleared once consumed, so a later opening of a different ad cannot pick
			// up this one's detail.
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioAltro(null);
			initAnnuncioAltro();
			return;
		}

		// The method name string and the result class must match: onSuccess casts the result to
		// VediAltroWS.
		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediAltro", annuncio.getIDAnnuncio(), VediAltroWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioAltro = (VediAltroWS) result;
				annuncioGenerico = annuncioAltro;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				// Only records the failure; the UI is touched in onPostExecute.
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				// On success the layout is built from the fields set in onSuccess. On failure the
				// flag is reset for the next call and the spinner is hidden, leaving the content
				// container with its XML defaults; dettaglioInserzionista is not reached, so
				// loaded stays false and the contact bar stays hidden.
				if (!onError)
				{
					initAnnuncioAltro();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Builds the generic-category detail: common fields, phone, the annotation row and the
	 * advertiser block.
	 */
	private void initAnnuncioAltro()
	{
		initDatiGenerici(annuncioAltro);
		telefono = annuncioAltro.getTelefono();
		boolean nasconditutto = false;

		// The annotation row is shown only for a non-null, non-empty annotation; TextUtils.isEmpty
		// also returns true for null.
		if (annuncioAltro.getAnnotazione() != null && !TextUtils.isEmpty(annuncioAltro.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioAltro.getAnnotazione());
			nasconditutto = true;
		}

		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioAltro.getInserzionista();
		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same cache-or-fetch flow as vediAltro, using the VediAnnuncioCaseVacanze method and
	 * VediAbitazioniWS.
	 */
	private void vediCaseVacanza()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioCaseVacanza() != null)
		{
			annuncioCasaVacanza = NavigationManager.getInstance(getApplicationContext()).getAnnuncioCaseVacanza();
			annuncioGenerico = annuncioCasaVacanza;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioCaseVacanza(null);
			initLayoutCaseVacanza();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediAnnuncioCaseVacanze", annuncio.getIDAnnuncio(), VediAbitazioniWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioCasaVacanza = (VediAbitazioniWS) result;
				annuncioGenerico = annuncioCasaVacanza;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					initLayoutCaseVacanza();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the holiday-home section. Numeric fields equal to 0 and text shorter than 2 characters
	 * keep their rows hidden, while the yes/no flags and layout_dettaglio are always shown for
	 * this category.
	 */
	private void initLayoutCaseVacanza()
	{
		findViewById(R.id.layoutCaseVacanza).setVisibility(View.VISIBLE);

		initDatiGenerici(annuncioCasaVacanza);
		telefono = annuncioCasaVacanza.getTelefono();

		if (annuncioCasaVacanza.getIDTipoImmobile() != 0)
		{
			findViewById(R.id.layoutTipoCasaVacanza).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoCasaVacanza)).setText(annuncioCasaVacanza.getNomeTipoImmobile());
		}

		if (annuncioCasaVacanza.getIDClasseEnergetica() != 0)
		{
			// The energy class is stored as an id and resolved to its name from the local
			// DBStorage table.
			ClasseEnergeticaWS classe = db.getById(ClasseEnergeticaWS.class, annuncioCasaVacanza.getIDClasseEnergetica());
			findViewById(R.id.layoutClasseEnergeticaCasaVacanza).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.classeEnergeticaCasaVacanza)).setText(classe.getNomeClasseEnergetica());
		}

		// The length() > 1 test hides one-character addresses as well as empty ones: "A" stays
		// hidden and "AB" is shown.
		if (annuncioCasaVacanza.getIndirizzo() != null && annuncioCasaVacanza.getIndirizzo().length() > 1)
		{
			findViewById(R.id.layoutIndirizzoCasaVacanza).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.indirizzoCasaVacanza)).setText(annuncioCasaVacanza.getIndirizzo());
		}

		if (annuncioCasaVacanza.getMetroQuadroTotale() != 0)
		{
			findViewById(R.id.layoutMetriQuadriCasaVacanza).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.metriQuadriCasaVacanza)).setText(String.valueOf(annuncioCasaVacanza.getMetroQuadroTotale()));
		}

		if (annuncioCasaVacanza.getNumeroCamere() != 0)
		{
			findViewById(R.id.layoutNumeroStanzeCasaVacanza).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.numeroStanzeCasaVacanza)).setText(String.valueOf(annuncioCasaVacanza.getNumeroCamere()));
		}

		if (annuncioCasaVacanza.getNumeroServizi() != 0)
		{
			findViewById(R.id.layoutNumeroServiziCasaVacanza).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.numeroServiziCasaVacanza)).setText(String.valueOf(annuncioCasaVacanza.getNumeroServizi()));
		}

		// Both coordinates must be non-zero, so a position exactly on the equator or the prime
		// meridian is treated as having no location.
		if (annuncioCasaVacanza.getLongitudine() != 0 && annuncioCasaVacanza.getLatitudine() != 0)
		{
			mappa.setVisibility(View.VISIBLE);
			caricaMappa(annuncioCasaVacanza.getLatitudine(), annuncioCasaVacanza.getLongitudine(), annuncioCasaVacanza.getTitolo(), annuncioCasaVacanza.getIndirizzo());
		}

		((TextView) findViewById(R.id.conGiardinoCasaVacanza)).setText(annuncioCasaVacanza.isConGiardino() ? "Si" : "No");
		((TextView) findViewById(R.id.conTerrazzoCasaVacanza)).setText(annuncioCasaVacanza.isConTerrazzo() ? "Si" : "No");
		((TextView) findViewById(R.id.conBalconeCasaVacanza)).setText(annuncioCasaVacanza.isConBalcone() ? "Si" : "No");
		((TextView) findViewById(R.id.conAscensoreCasaVacanza)).setText(annuncioCasaVacanza.isConAscensore() ? "Si" : "No");
		((TextView) findViewById(R.id.conGarageCasaVacanza)).setText(annuncioCasaVacanza.isConGarage() ? "Si" : "No");
		((TextView) findViewById(R.id.conPostoAutoCasaVacanza)).setText(annuncioCasaVacanza.isConPostoAuto() ? "Si" : "No");

		// Unlike most other categories, the detail block is made visible unconditionally here.
		layout_dettaglio.setVisibility(View.VISIBLE);

		VediInserzionistaWS inserzionistaWS = annuncioCasaVacanza.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same cache-or-fetch flow as vediAltro, using the VediAnnuncioLavoro method and VediLavoroWS.
	 */
	private void vediLavoro()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioLavoro() != null)
		{
			annuncioLavoro = NavigationManager.getInstance(getApplicationContext()).getAnnuncioLavoro();
			annuncioGenerico = annuncioLavoro;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioLavoro(null);
			initLayoutLavoro();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediAnnuncioLavoro", annuncio.getIDAnnuncio(), VediLavoroWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioLavoro = (VediLavoroWS) result;
				annuncioGenerico = annuncioLavoro;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					initLayoutLavoro();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the job section. Each shown row sets nasconditutto, and layout_dettaglio becomes
	 * visible only when at least one row was shown, so a job ad with no extra fields keeps that
	 * block hidden.
	 */
	private void initLayoutLavoro()
	{
		findViewById(R.id.layoutLavoro).setVisibility(View.VISIBLE);
		initDatiGenerici(annuncioLavoro);
		telefono = annuncioLavoro.getTelefono();

		boolean nasconditutto = false;

		if (annuncioLavoro.getZona() != null && annuncioLavoro.getZona().length() > 1)
		{
			findViewById(R.id.layoutZonaLavoro).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.zonaLavoro)).setText(annuncioLavoro.getZona());
			nasconditutto = true;
		}

		// The sector id is resolved through DBStorage and the row is shown only if the lookup
		// returns a record, but nasconditutto is still set for any non-zero id, so the block can
		// appear with no sector row.
		if (annuncioLavoro.getIDSettore() != 0)
		{
			TipoSettoreWS settore = db.getById(TipoSettoreWS.class, annuncioLavoro.getIDSettore());

			if (settore != null)
			{
				findViewById(R.id.layoutSettoreLavoro).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.settoreLavoro)).setText(String.valueOf(settore.getSettore()));
			}
			nasconditutto = true;
		}

		if (annuncioLavoro.getEtaDa() != 0)
		{
			findViewById(R.id.layoutEtaMinLavoro).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.etaMinima)).setText(String.valueOf(annuncioLavoro.getEtaDa()));
			nasconditutto = true;
		}
		if (annuncioLavoro.getEtaA() != 0)
		{
			findViewById(R.id.layoutEtaMaxLavoro).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.etaMassima)).setText(String.valueOf(annuncioLavoro.getEtaA()));
			nasconditutto = true;
		}

		if (annuncioLavoro.getMansione() != null && annuncioLavoro.getMansione().length() > 1)
		{
			findViewById(R.id.layoutMansioneLavoro).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.mansioneLavoro)).setText(annuncioLavoro.getMansione());
			nasconditutto = true;
		}

		if (annuncioLavoro.getDisponibilita() != null && annuncioLavoro.getDisponibilita().length() > 1)
		{
			findViewById(R.id.layoutDisponibilitaLavoro).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.disponibilitaLavoro)).setText(annuncioLavoro.getDisponibilita());
			nasconditutto = true;
		}

		if (annuncioLavoro.getTitoloStudio() != null && annuncioLavoro.getTitoloStudio().length() > 1)
		{
			findViewById(R.id.layoutTitoloLavoro).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.titoloLavoro)).setText(annuncioLavoro.getTitoloStudio());
			nasconditutto = true;
		}

		if (annuncioLavoro.getNumeroPostiLavoro() != 0)
		{
			findViewById(R.id.layoutPostiLavoro).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.postiLavoro)).setText(String.valueOf(annuncioLavoro.getNumeroPostiLavoro()));
			nasconditutto = true;
		}

		if (annuncioLavoro.getAnnotazione() != null && !TextUtils.isEmpty(annuncioLavoro.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioLavoro.getAnnotazione());
			nasconditutto = true;
		}

		// nasconditutto is true when any row above was revealed; only then is the detail block
		// shown.
		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioLavoro.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same cache-or-fetch flow as vediAltro, using the VediCamperCaravan method and VediCamperWS.
	 */
	private void vediCamper()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioCamper() != null)
		{
			annuncioCamper = NavigationManager.getInstance(getApplicationContext()).getAnnuncioCamper();
			annuncioGenerico = annuncioCamper;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioCamper(null);
			initLayoutCamper();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediCamperCaravan", annuncio.getIDAnnuncio(), VediCamperWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioCamper = (VediCamperWS) result;
				annuncioGenerico = annuncioCamper;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					initLayoutCamper();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the camper section. Colour, emission class, gearbox and fuel are ids resolved to names
	 * through DBStorage, while the camper type name comes directly from the detail object.
	 */
	private void initLayoutCamper()
	{
		findViewById(R.id.layoutCamper).setVisibility(View.VISIBLE);
		initDatiGenerici(annuncioCamper);
		telefono = annuncioCamper.getTelefono();

		boolean nasconditutto = false;

		if(annuncioCamper.getIDColore()!=0)
		{
			// The id is non-zero here, so the lookup result is dereferenced directly; the
			// DBStorage table must contain the colour id the server sends.
			ColoreWS colore = db.getById(ColoreWS.class, annuncioCamper.getIDColore());
			findViewById(R.id.layoutColoreCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.coloreCamper)).setText(colore.getNomeColoreAuto());
			nasconditutto = true;
		}

		if (annuncioCamper.getIDTipoCamper() != 0)
		{
			findViewById(R.id.layoutTipoCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoCamper)).setText(annuncioCamper.getNomeTipoCamper());
			nasconditutto = true;
		}

		if (annuncioCamper.getIDClasseEmissione() != 0)
		{
			ClasseEmissioneWS classeEmissione = db.getById(ClasseEmissioneWS.class, annuncioCamper.getIDClasseEmissione());
			findViewById(R.id.layoutClasseEmissioneCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.classeEmissioneCamper)).setText(classeEmissione.getNomeClasseEmissione());
			nasconditutto = true;
		}

		if (annuncioCamper.getIDTipologiaCambio() != 0)
		{
			TipoCambioWS cambio = db.getById(TipoCambioWS.class, annuncioCamper.getIDTipologiaCambio());
			findViewById(R.id.layoutTipoCambioCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoCambioCamper)).setText(cambio.getNomeCambio());
			nasconditutto = true;
		}

		if (annuncioCamper.getAnno() != 0)
		{
			findViewById(R.id.layoutAnnoCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annoCamper)).setText(String.valueOf(annuncioCamper.getAnno()));
			nasconditutto = true;
		}

		if (annuncioCamper.getKm() != 0)
		{
			findViewById(R.id.layoutKmCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.kmCamper)).setText(String.valueOf(annuncioCamper.getKm()));
			nasconditutto = true;
		}
		if (annuncioCamper.getPotenzaCV() != 0)
		{
			findViewById(R.id.layoutCvCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.cvCamper)).setText(String.valueOf(annuncioCamper.getPotenzaCV()));
			nasconditutto = true;
		}
		if (annuncioCamper.getPotenzaKW() != 0)
		{
			findViewById(R.id.layoutKwCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.kwCamper)).setText(String.valueOf(annuncioCamper.getPotenzaKW()));
			nasconditutto = true;
		}

		if (annuncioCamper.getIDTipoAlimentazione() != 0)
		{
			TipoCarburanteWS alimentazione = db.getById(TipoCarburanteWS.class, annuncioCamper.getIDTipoAlimentazione());
			findViewById(R.id.layoutTipoAlimentazioneCamper).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.alimentazioneCamper)).setText(alimentazione.getNome());
			nasconditutto = true;
		}

		if (annuncioCamper.getAnnotazione() != null && !TextUtils.isEmpty(annuncioCamper.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioCamper.getAnnotazione());
			nasconditutto = true;
		}

		// The detail block is shown only if at least one camper row was revealed.
		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioCamper.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same cache-or-fetch flow as vediAltro, using the VediNautico method and VediNauticoWS.
	 */
	private void vediNautica()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioNautico() != null)
		{
			annuncioNautica = NavigationManager.getInstance(getApplicationContext()).getAnnuncioNautico();
			annuncioGenerico = annuncioNautica;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioNautico(null);
			initLayoutNautico();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediNautico", annuncio.getIDAnnuncio(), VediNauticoWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioNautica = (VediNauticoWS) result;
				annuncioGenerico = annuncioNautica;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					initLayoutNautico();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the boating section. Numeric values are shown only when non-zero; type and engine-type
	 * names come from the detail object, not from the local database.
	 */
	private void initLayoutNautico()
	{
		findViewById(R.id.layoutNautica).setVisibility(View.VISIBLE);
		initDatiGenerici(annuncioNautica);
		telefono = annuncioNautica.getTelefono();

		boolean nasconditutto = false;

		if (annuncioNautica.getAnno() != 0)
		{
			findViewById(R.id.layoutAnnoNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annoNautica)).setText(String.valueOf(annuncioNautica.getAnno()));
			nasconditutto = true;
		}

		if (annuncioNautica.getIDTipoNautica() != 0)
		{
			findViewById(R.id.layoutTipoNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoNautica)).setText(annuncioNautica.getNomeTipoNautica());
			nasconditutto = true;
		}

		if (annuncioNautica.getMetri() != 0)
		{
			findViewById(R.id.layoutMetriNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.metriNautica)).setText(String.valueOf(annuncioNautica.getMetri()));
			nasconditutto = true;
		}

		if (annuncioNautica.getNumeroPostiLetto() != 0)
		{
			findViewById(R.id.layoutLettoNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.postiLettoNautica)).setText(String.valueOf(annuncioNautica.getNumeroPostiLetto()));
			nasconditutto = true;
		}
		if (annuncioNautica.getNumeroMotori() != 0)
		{
			findViewById(R.id.layoutMotoriNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.motoriNautica)).setText(String.valueOf(annuncioNautica.getNumeroMotori()));
			nasconditutto = true;
		}

		// Engine make and model use the length() > 1 rule, so single-character values are hidden;
		// visibileA and the annotation only need to be non-empty.
		if (annuncioNautica.getMarcaMotore() != null && annuncioNautica.getMarcaMotore().length() > 1)
		{
			findViewById(R.id.layoutMarcaMotoreNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.marcaMotore)).setText(annuncioNautica.getMarcaMotore());
			nasconditutto = true;
		}
		if (annuncioNautica.getModelloMotore() != null && annuncioNautica.getModelloMotore().length() > 1)
		{
			findViewById(R.id.layoutModelloMotoreNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.modelloMotore)).setText(annuncioNautica.getModelloMotore());
			nasconditutto = true;
		}

		if (annuncioNautica.getAnnoMotore() != 0)
		{
			findViewById(R.id.layoutAnnoMotoreNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annoMotoreNautica)).setText(String.valueOf(annuncioNautica.getAnnoMotore()));
			nasconditutto = true;
		}

		if (annuncioNautica.getCavalliMotore() != 0)
		{
			findViewById(R.id.layoutCavalliNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.cavalliNautica)).setText(String.valueOf(annuncioNautica.getCavalliMotore()));
			nasconditutto = true;
		}

		if (annuncioNautica.getIDTipoMotoreNautica() != 0)
		{
			findViewById(R.id.layoutTipoMotoreNautica).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoMotoreNautica)).setText(annuncioNautica.getNomeTipoMotoreNautica());
			nasconditutto = true;
		}

		if (annuncioNautica.getVisibileA() != null && !TextUtils.isEmpty(annuncioNautica.getVisibileA()))
		{
			findViewById(R.id.layoutVisibileA).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.visibileA)).setText(annuncioNautica.getVisibileA());
			nasconditutto = true;
		}

		if (annuncioNautica.getAnnotazione() != null && !TextUtils.isEmpty(annuncioNautica.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioNautica.getAnnotazione());
			nasconditutto = true;
		}

		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioNautica.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same cache-or-fetch flow as vediAltro, using the VediAziendaCessione method and
	 * VediAziendeCessioniWS.
	 */
	private void vediCessioni()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioCessioni() != null)
		{
			annuncioCessioni = NavigationManager.getInstance(getApplicationContext()).getAnnuncioCessioni();
			annuncioGenerico = annuncioCessioni;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioCessioni(null);
			initLayoutCessioni();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediAziendaCessione", annuncio.getIDAnnuncio(), VediAziendeCessioniWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioCessioni = (VediAziendeCessioniWS) result;
				annuncioGenerico = annuncioCessioni;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					initLayoutCessioni();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the business-transfer section with address, type, annotation and map; any of them
	 * being present makes the detail block visible.
	 */
	private void initLayoutCessioni()
	{
		findViewById(R.id.layoutCessioniCommerciali).setVisibility(View.VISIBLE);

		initDatiGenerici(annuncioCessioni);
		telefono = annuncioCessioni.getTelefono();

		boolean nasconditutto = false;

		if (annuncioCessioni.getIndirizzo() != null && annuncioCessioni.getIndirizzo().length() > 1)
		{
			findViewById(R.id.layoutIndirizzoCessioniCommerciali).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.indirizzoCessioniCommerciali)).setText(annuncioCessioni.getIndirizzo());
			nasconditutto = true;
		}

		if (annuncioCessioni.getTipo() != null && annuncioCessioni.getTipo().length() > 1)
		{
			findViewById(R.id.layoutTipoCessioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoCessioni)).setText(annuncioCessioni.getTipo());
			nasconditutto = true;
		}

		if (annuncioCessioni.getAnnotazione() != null && !TextUtils.isEmpty(annuncioCessioni.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioCessioni.getAnnotazione());
			nasconditutto = true;
		}

		// Coordinates count as a shown row: a transfer ad with only a location still reveals the
		// detail block and the map.
		if (annuncioCessioni.getLongitudine() != 0 && annuncioCessioni.getLatitudine() != 0)
		{
			mappa.setVisibility(View.VISIBLE);
			caricaMappa(annuncioCessioni.getLatitudine(), annuncioCessioni.getLongitudine(), annuncioCessioni.getTitolo(), annuncioCessioni.getIndirizzo());
			nasconditutto = true;
		}

		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioCessioni.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same cache-or-fetch flow as vediAltro, using the VediLocaleCommerciale method and
	 * VediLocaleCommercialeWS.
	 */
	private void vediAttivitaCommerciali()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioCommerciale() != null)
		{
			annuncioCommerciale = NavigationManager.getInstance(getApplicationContext()).getAnnuncioCommerciale();
			annuncioGenerico = annuncioCommerciale;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioCommerciale(null);
			initLocaleCommericale();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediLocaleCommerciale", annuncio.getIDAnnuncio(), VediLocaleCommercialeWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioCommerciale = (VediLocaleCommercialeWS) result;
				annuncioGenerico = annuncioCommerciale;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					initLocaleCommericale();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the commercial-premises section: type name, area, address, annotation and map, each
	 * revealing its row and marking the detail block for display.
	 */
	private void initLocaleCommericale()
	{
		findViewById(R.id.layoutLocaliCommerciali).setVisibility(View.VISIBLE);
		initDatiGenerici(annuncioCommerciale);
		telefono = annuncioCommerciale.getTelefono();

		boolean nasconditutto = false;

		if (annuncioCommerciale.getIDTipoLocaleCommerciale() != 0)
		{
			findViewById(R.id.layoutTipoLocale).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoLocale)).setText(annuncioCommerciale.getNomeTipoLocaleCommerciale());
			nasconditutto = true;
		}

		if (annuncioCommerciale.getMetroQuadroTotale() != 0)
		{
			findViewById(R.id.layoutMetriQuadriCommerciali).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.metriQuadriCommerciali)).setText(String.valueOf(annuncioCommerciale.getMetroQuadroTotale()));
			nasconditutto = true;
		}
		if (annuncioCommerciale.getIndirizzo() != null && annuncioCommerciale.getIndirizzo().length() > 1)
		{
			findViewById(R.id.layoutIndirizzoCommerciali).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.indirizzoCommerciali)).setText(annuncioCommerciale.getIndirizzo());
			nasconditutto = true;
		}

		if (annuncioCommerciale.getAnnotazione() != null && !TextUtils.isEmpty(annuncioCommerciale.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioCommerciale.getAnnotazione());
			nasconditutto = true;
		}
		if (annuncioCommerciale.getLongitudine() != 0 && annuncioCommerciale.getLatitudine() != 0)
		{
			mappa.setVisibility(View.VISIBLE);
			caricaMappa(annuncioCommerciale.getLatitudine(), annuncioCommerciale.getLongitudine(), annuncioCommerciale.getTitolo(), annuncioCommerciale.getIndirizzo());
			nasconditutto = true;
		}

		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioCommerciale.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same cache-or-fetch flow as vediAltro, using the VediTerreno method and VediTerreniWS.
	 */
	private void vediTerreni()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioTerreni() != null)
		{
			annuncioTerreni = NavigationManager.getInstance(getApplicationContext()).getAnnuncioTerreni();
			annuncioGenerico = annuncioTerreni;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioTerreni(null);
			initLayoutTerreni();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediTerreno", annuncio.getIDAnnuncio(), VediTerreniWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioTerreni = (VediTerreniWS) result;
				annuncioGenerico = annuncioTerreni;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					initLayoutTerreni();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the land section. The buildable yes/no flag is always written, and rows for type,
	 * area, address and annotation depend on their values.
	 */
	private void initLayoutTerreni()
	{
		findViewById(R.id.layoutTerreni).setVisibility(View.VISIBLE);

		initDatiGenerici(annuncioTerreni);
		telefono = annuncioTerreni.getTelefono();

		if (annuncioTerreni.getIDTipoTerreno() != 0)
		{
			findViewById(R.id.layoutTipoTerreno).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoTerreno)).setText(annuncioTerreni.getNomeTipoTerreno());
		}

		if (annuncioTerreni.getMetroQuadroTotale() != 0)
		{
			findViewById(R.id.layoutMetriQuadriTerreno).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.metriQuadriTerreno)).setText(String.valueOf(annuncioTerreni.getMetroQuadroTotale()));
		}
		if (annuncioTerreni.getIndirizzo() != null && annuncioTerreni.getIndirizzo().length() > 1)
		{
			findViewById(R.id.layoutIndirizzoTerreni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.indirizzoTerreni)).setText(annuncioTerreni.getIndirizzo());
		}

		if (annuncioTerreni.getAnnotazione() != null && !TextUtils.isEmpty(annuncioTerreni.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioTerreni.getAnnotazione());
		}

		((TextView) findViewById(R.id.edificabile)).setText(annuncioTerreni.isEdificabile() ? "Si" : "No");

		if (annuncioTerreni.getLongitudine() != 0 && annuncioTerreni.getLatitudine() != 0)
		{
			mappa.setVisibility(View.VISIBLE);
			caricaMappa(annuncioTerreni.getLatitudine(), annuncioTerreni.getLongitudine(), annuncioTerreni.getTitolo(), annuncioTerreni.getIndirizzo());
		}

		// The detail block is always shown for land, because the buildable flag is always filled.
		layout_dettaglio.setVisibility(View.VISIBLE);

		VediInserzionistaWS inserzionistaWS = annuncioTerreni.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same cache-or-fetch flow as vediAltro, using the VediAbitazione method and
	 * VediResidenzialiWS.
	 */
	private void vediImmobili()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioImmobili() != null)
		{
			annuncioImmobili = NavigationManager.getInstance(getApplicationContext()).getAnnuncioImmobili();
			annuncioGenerico = annuncioImmobili;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioImmobili(null);
			initLayoutImmobili();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediAbitazione", annuncio.getIDAnnuncio(), VediResidenzialiWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioImmobili = (VediResidenzialiWS) result;
				annuncioGenerico = annuncioImmobili;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					initLayoutImmobili();
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the residential section: conditional rows for type, energy class, address, area,
	 * rooms, bathrooms and map, plus eleven yes/no flags written unconditionally.
	 */
	private void initLayoutImmobili()
	{
		findViewById(R.id.layoutImmobili).setVisibility(View.VISIBLE);

		initDatiGenerici(annuncioImmobili);
		telefono = annuncioImmobili.getTelefono();

		boolean nasconditutto = false;

		if (annuncioImmobili.getIDTipoImmobile() != 0)
		{
			findViewById(R.id.layoutTipoImmobile).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoImmobile)).setText(annuncioImmobili.getNomeTipoImmobile());
			nasconditutto = true;
		}

		if(annuncioImmobili.getIDClasseEnergetica()!=0)
		{
			ClasseEnergeticaWS classeEnergetica = db.getById(ClasseEnergeticaWS.class,annuncioImmobili.getIDClasseEnergetica());
			findViewById(R.id.layoutClasseEnergeticaImmobili).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.classeEnergeticaImmobili)).setText(classeEnergetica.getNomeClasseEnergetica());
			nasconditutto = true;
		}

		if (annuncioImmobili.getIndirizzo() != null && annuncioImmobili.getIndirizzo().length() > 1)
		{
			findViewById(R.id.layoutIndirizzo).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.indirizzo)).setText(annuncioImmobili.getIndirizzo());
			nasconditutto = true;
		}
		if (annuncioImmobili.getMetroQuadroTotale() != 0)
		{
			findViewById(R.id.layoutMetriQuadri).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.metriQuadri)).setText(String.valueOf(annuncioImmobili.getMetroQuadroTotale()));
			nasconditutto = true;
		}
		if (annuncioImmobili.getNumeroCamere() != 0)
		{
			findViewById(R.id.layoutNumeroStanze).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.numeroStanze)).setText(String.valueOf(annuncioImmobili.getNumeroCamere()));
			nasconditutto = true;
		}
		if (annuncioImmobili.getNumeroServizi() != 0)
		{
			findViewById(R.id.layoutNumeroServizi).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.numeroServizi)).setText(String.valueOf(annuncioImmobili.getNumeroServizi()));
			nasconditutto = true;
		}

		// Coordinates also mark the detail block for display, so an ad with only a map location
		// still reveals it.
		if (annuncioImmobili.getLongitudine() != 0 && annuncioImmobili.getLatitudine() != 0)
		{
			mappa.setVisibility(View.VISIBLE);
			caricaMappa(annuncioImmobili.getLatitudine(), annuncioImmobili.getLongitudine(), annuncioImmobili.getTitolo(), annuncioImmobili.getIndirizzo());
			nasconditutto = true;
		}

		((TextView)findViewById(R.id.conGiardino)).setText(annuncioImmobili.isConGiardino() ? "Si" : "No");
		((TextView)findViewById(R.id.conTerrazzo)).setText(annuncioImmobili.isConTerrazzo() ? "Si" : "No");
		((TextView)findViewById(R.id.conBalcone)).setText(annuncioImmobili.isConBalcone() ? "Si" : "No");
		((TextView)findViewById(R.id.conAscensore)).setText(annuncioImmobili.isConAscensore() ? "Si" : "No");
		((TextView)findViewById(R.id.conGarage)).setText(annuncioImmobili.isConGarage() ? "Si" : "No");
		((TextView)findViewById(R.id.conPostoAuto)).setText(annuncioImmobili.isConPostoAuto() ? "Si" : "No");
		((TextView)findViewById(R.id.conCantina)).setText(annuncioImmobili.isConCantina() ? "Si" : "No");
		((TextView)findViewById(R.id.conPiscinaImmobili)).setText(annuncioImmobili.isConPiscina() ? "Si" : "No");
		((TextView)findViewById(R.id.conBoxImmobili)).setText(annuncioImmobili.isConBox() ? "Si" : "No");
		((TextView)findViewById(R.id.conArmadioImmobili)).setText(annuncioImmobili.isConArmadiAMuro() ? "Si" : "No");
		((TextView)findViewById(R.id.conAriaCondizionataImmobili)).setText(annuncioImmobili.isConAriaCondizionata() ? "Si" : "No");

		// The yes/no flags do not count here: if no conditional row was shown, the block stays
		// hidden even though the flags were filled in.
		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioImmobili.getInserzionista();
		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Like the other loaders, but before showing the layout it may refresh the local car brand and
	 * model tables through storeAuto, because initLayoutAuto resolves brand and model names from
	 * them.
	 */
	private void vediAuto()
	{
		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioAuto() != null)
		{
			annuncioAuto = NavigationManager.getInstance(getApplicationContext()).getAnnuncioAuto();
			annuncioGenerico = annuncioAuto;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioAuto(null);
			// On the cached path, when Util.isDataTrascorsa returns true for
			// data_salvataggio_auto, storeAuto runs and then builds the layout itself, so this
			// method must return without calling initLayoutAuto.
			if (Util.isDataTrascorsa(this, "data_salvataggio_auto"))
			{
				storeAuto();
				return;
			}
			initLayoutAuto();
			return;
		}

		// The VediAutoMoto method returns the car detail cast to VediAutoWS.
		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediAutoMoto", annuncio.getIDAnnuncio(), VediAutoWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioAuto = (VediAutoWS) result;
				annuncioGenerico = annuncioAuto;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					// The same refresh check as on the cached path; exactly one of storeAuto or
					// initLayoutAuto runs, and storeAuto ends by calling initLayoutAuto.
					if (Util.isDataTrascorsa(DettaglioAnnuncioActivity.this, "data_salvataggio_auto"))
					{
						storeAuto();
					} else
					{
						initLayoutAuto();
					}
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});

	}

	/**
	 * Two chained SOAP calls: car brands first, then car models, each stored in DBStorage. Only
	 * after both succeed is the current date saved under data_salvataggio_auto and the layout
	 * built. A failure at either step skips saving the date, so the next opening tries the refresh
	 * again.
	 */
	private void storeAuto()
	{
		TipoFiltriCall call = new TipoFiltriCall("TipoMarcaAuto", MarcaAutoWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				auto = (ArrayList<MarcaAutoWS>) result;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					// The brands are stored before the models are requested; the second call is
					// started only from this success branch, which keeps the two requests in
					// sequence.
					db.store(auto, "CASE AUTOMOBILISTICHE SALVATE");
					TipoFiltriCall callModelli = new TipoFiltriCall("TipoModelloAuto", ModelloAutoWS.class);
					service.call(callModelli, new JSoapCallback()
					{
						@Override
						public void onSuccess(Object result)
						{
							modelliAuto = (ArrayList<ModelloAutoWS>) result;
						}

						@Override
						public void onError(JSoapError error, String message)
						{
							onError = true;
						}

						@Override
						public void onPostExecute()
						{
							if (!onError)
							{
								db.store(modelliAuto, "MODELLI SALVATI");
								// Recording the date here, after both stores, is what makes
								// Util.isDataTrascorsa return false on later openings until its
								// own condition is met again.
								Utility.savePreferences(DettaglioAnnuncioActivity.this, "data_salvataggio_auto", new Date());
								initLayoutAuto();
							} else
							{
								// The inner callback resets the shared flag itself, because the
								// outer onPostExecute has already finished.
								onError = false;
								showProgress(false);
							}
						}

						@Override
						public void onPreExecute()
						{

						}
					});
				} else
				{
					// The brand request failed: the model request is never started and the spinner
					// is simply hidden.
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the car section. Brand and model names come from the local tables refreshed by
	 * storeAuto; the other coded fields are resolved through DBStorage and shown only when their
	 * id is non-zero.
	 */
	private void initLayoutAuto()
	{
		boolean nasconditutto = false;
		findViewById(R.id.layoutAuto).setVisibility(View.VISIBLE);

		initDatiGenerici(annuncioAuto);
		telefono = annuncioAuto.getTelefono();


		// The model takes precedence: with a model id, both rows are filled, and the brand comes
		// from the model's own brand. Only when the model id is 0 and the brand id is not, for
		// example model 0 and brand 12, is the brand row shown alone.
		if (annuncioAuto.getIDModello() != 0)
		{
			ModelloAuto modello = db.getById(ModelloAuto.class, annuncioAuto.getIDModello());
			findViewById(R.id.layoutMarcaAuto).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutModelloAuto).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.marcaAuto)).setText(modello.getMarca().getNome());
			((TextView) findViewById(R.id.modelloAuto)).setText(modello.getNome());
			nasconditutto = true;
		} else if (annuncioAuto.getIDMarca() != 0)
		{
			MarcaAuto marca = db.getById(MarcaAuto.class, annuncioAuto.getIDMarca());

			findViewById(R.id.layoutMarcaAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.marcaAuto)).setText(marca.getNome());
			nasconditutto = true;
		}

		if (annuncioAuto.getKm() != 0)
		{
			findViewById(R.id.layoutKmAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.kmAuto)).setText(String.valueOf(annuncioAuto.getKm()));
			nasconditutto = true;
		}
		if (annuncioAuto.getAnno() != 0)
		{
			findViewById(R.id.layoutAnnoAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annoAuto)).setText(String.valueOf(annuncioAuto.getAnno()));
			nasconditutto = true;
		}
		if (annuncioAuto.getPotenzaCV() != 0)
		{
			findViewById(R.id.layoutCvAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.cvAuto)).setText(String.valueOf(annuncioAuto.getPotenzaCV()));
			nasconditutto = true;
		}
		if (annuncioAuto.getPotenzaKW() != 0)
		{
			findViewById(R.id.layoutKwAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.kwAuto)).setText(String.valueOf(annuncioAuto.getPotenzaKW()));
			nasconditutto = true;
		}
		if (annuncioAuto.getIDTipoAlimentazione() != 0)
		{
			findViewById(R.id.layoutAlimentazioneAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.alimentazioneAuto)).setText(annuncioAuto.getTipoAlimentazione());
			nasconditutto = true;
		}
		if (annuncioAuto.getIDClasseEmissione() != 0)
		{
			ClasseEmissioneWS classeEmissione = db.getById(ClasseEmissioneWS.class, annuncioAuto.getIDClasseEmissione());
			findViewById(R.id.layoutClasseEmissioneAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.classeEmissioneAuto)).setText(classeEmissione.getNomeClasseEmissione());
			nasconditutto = true;
		}
		if (annuncioAuto.getIDCambio() != 0)
		{
			TipoCambioWS cambio = db.getById(TipoCambioWS.class, annuncioAuto.getIDCambio());
			findViewById(R.id.layoutTipoCambioAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.cambioAuto)).setText(cambio.getNomeCambio());
			nasconditutto = true;
		}

		if (annuncioAuto.getVersione() != null && !TextUtils.isEmpty(annuncioAuto.getVersione()))
		{
			findViewById(R.id.layoutVersione).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.versione)).setText(annuncioAuto.getVersione());
			nasconditutto = true;
		}

		if (annuncioAuto.getIDCarrozzeria() != 0)
		{
			TipoCarrozzeriaWS carrozzeria = db.getById(TipoCarrozzeriaWS.class, annuncioAuto.getIDCarrozzeria());
			findViewById(R.id.layoutCarrozzeria).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.carrozzeria)).setText(carrozzeria.getNomeCarrozzeriaAuto());
			nasconditutto = true;
		}
		if (annuncioAuto.getIDColore() != 0)
		{
			ColoreWS colore = db.getById(ColoreWS.class, annuncioAuto.getIDColore());
			findViewById(R.id.layoutColoreAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.coloreAuto)).setText(colore.getNomeColoreAuto());
			nasconditutto = true;
		}
		// Metallic paint and guaranteed-used are shown only when true, always as "Si"; a false
		// value hides the row instead of showing "No".
		if (annuncioAuto.isMetallizzato())
		{
			findViewById(R.id.layoutMetalizzato).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.metallizzato)).setText("Si");
			nasconditutto = true;
		}
		if (annuncioAuto.getIDCilindri() != 0)
		{
			CilindriWS cilindri = db.getById(CilindriWS.class, annuncioAuto.getIDCilindri());
			findViewById(R.id.layoutCilindri).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.numeroCilindri)).setText(cilindri.getCilindriAuto());
			nasconditutto = true;
		}
		if (annuncioAuto.getIDTipoAuto() != 0)
		{
			TipoAutoWS tipoAuto = db.getById(TipoAutoWS.class, annuncioAuto.getIDTipoAuto());
			findViewById(R.id.layoutTipoAuto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tipoAuto)).setText(tipoAuto.getNomeTipoAuto());
			nasconditutto = true;
		}
		if (annuncioAuto.getIDGaranziaMesi() != 0)
		{
			GaranziaMesiAutoWS garanziaMesi = db.getById(GaranziaMesiAutoWS.class, annuncioAuto.getIDGaranziaMesi());
			findViewById(R.id.layoutMesiGaranzia).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.mesiGaranzia)).setText(garanziaMesi.getGaranziaMesi());
			nasconditutto = true;
		}

		if (annuncioAuto.isUsatoGarantito())
		{
			findViewById(R.id.layoutUsatoGarantito).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.usatoGarantito)).setText("Si");
			nasconditutto = true;
		}

		if (annuncioAuto.getAnnotazione() != null && !TextUtils.isEmpty(annuncioAuto.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioAuto.getAnnotazione());
			nasconditutto = true;
		}

		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioAuto.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * Same as vediAuto for motorbikes: the motorbike detail is cached or fetched, and if
	 * Util.isDataTrascorsa returns true for data_salvataggio_moto, storeMoto refreshes the brand
	 * and model tables before building the layout.
	 */
	private void vediMoto()
	{

		if (NavigationManager.getInstance(getApplicationContext()).getAnnuncioMoto() != null)
		{
			annuncioMoto = NavigationManager.getInstance(getApplicationContext()).getAnnuncioMoto();
			annuncioGenerico = annuncioMoto;
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioMoto(null);
			if (Util.isDataTrascorsa(this, "data_salvataggio_moto"))
			{
				storeMoto();
				return;
			}
			initLayoutMoto();
			return;
		}

		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediAnnuncioMoto", annuncio.getIDAnnuncio(), VediMotoWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				annuncioMoto = (VediMotoWS) result;
				annuncioGenerico = annuncioMoto;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					if (Util.isDataTrascorsa(DettaglioAnnuncioActivity.this, "data_salvataggio_moto"))
					{
						storeMoto();
					} else
					{
						initLayoutMoto();
					}
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * The motorbike counterpart of storeAuto: brands, then models, both stored in DBStorage, then
	 * the date saved under data_salvataggio_moto, then initLayoutMoto. A failure at either step
	 * hides the spinner without saving the date.
	 */
	private void storeMoto()
	{
		TipoFiltriCall call = new TipoFiltriCall("TipoMarcaMoto", MarcaMotoWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				moto = (ArrayList<MarcaMotoWS>) result;
			}

			@Override
			public void onError(JSoapError error, String message)
			{
				onError = true;
			}

			@Override
			public void onPostExecute()
			{
				if (!onError)
				{
					db.store(moto, "MARCHE MOTO SALVATE");
					TipoFiltriCall callModelli = new TipoFiltriCall("TipoModelloMoto", ModelloMotoWS.class);
					service.call(callModelli, new JSoapCallback()
					{
						@Override
						public void onSuccess(Object result)
						{
							modelliMoto = (ArrayList<ModelloMotoWS>) result;
						}

						@Override
						public void onError(JSoapError error, String message)
						{
							onError = true;
						}

						@Override
						public void onPostExecute()
						{
							if (!onError)
							{
								db.store(modelliMoto, "MODELLI SALVATI");
								Utility.savePreferences(DettaglioAnnuncioActivity.this, "data_salvataggio_moto", new Date());
								initLayoutMoto();
							} else
							{
								onError = false;
								showProgress(false);
							}
						}

						@Override
						public void onPreExecute()
						{

						}
					});
				} else
				{
					onError = false;
					showProgress(false);
				}
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * Fills the motorbike section. Brand and model come from the model id only; there is no
	 * brand-only fallback here, and colour is plain text from the detail object.
	 */
	private void initLayoutMoto()
	{
		boolean nasconditutto = false;
		findViewById(R.id.layoutMoto).setVisibility(View.VISIBLE);

		initDatiGenerici(annuncioMoto);
		telefono = annuncioMoto.getTelefono();

		if (annuncioMoto.getIDModelloMoto() != 0)
		{
			ModelloMoto modello = db.getById(ModelloMoto.class, annuncioMoto.getIDModelloMoto());
			findViewById(R.id.layoutMarcaMoto).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutModelloMoto).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.marcaMoto)).setText(modello.getMarca().getNome());
			((TextView) findViewById(R.id.modelloMoto)).setText(modello.getNome());
			nasconditutto = true;
		}

		// The type lookup is null-checked before its row is shown, but any non-zero id still marks
		// the detail block for display.
		if (annuncioMoto.getIDTipoMoto() !=0)
		{
			TipoMotoWS tipoMoto = db.getById(TipoMotoWS.class,annuncioMoto.getIDTipoMoto());

			if (tipoMoto!=null)
			{
				findViewById(R.id.layoutTipoMoto).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tipoMoto)).setText(String.valueOf(tipoMoto.getNomeTipoMoto()));
			}
			nasconditutto = true;
		}

		if (annuncioMoto.getColore() != null && !TextUtils.isEmpty(annuncioMoto.getColore()))
		{
			findViewById(R.id.layoutColoreMoto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.coloreMoto)).setText(annuncioMoto.getColore());
			nasconditutto = true;
		}

		if (annuncioMoto.getKm() != 0)
		{
			findViewById(R.id.layoutKmMoto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.kmMoto)).setText(String.valueOf(annuncioMoto.getKm()));
			nasconditutto = true;
		}
		if (annuncioMoto.getAnno() != 0)
		{
			findViewById(R.id.layoutAnnoMoto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annoMoto)).setText(String.valueOf(annuncioMoto.getAnno()));
			nasconditutto = true;
		}
		if (annuncioMoto.getCilindrata() != 0)
		{
			findViewById(R.id.layoutCilindrataMoto).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.cilindrataMoto)).setText(String.valueOf(annuncioMoto.getCilindrata()));
			nasconditutto = true;
		}

		if (annuncioMoto.getAnnotazione() != null && !TextUtils.isEmpty(annuncioMoto.getAnnotazione()))
		{
			findViewById(R.id.layoutAnnotazioni).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.annotazioni)).setText(annuncioMoto.getAnnotazione());
			nasconditutto = true;
		}

		if (nasconditutto)
		{
			layout_dettaglio.setVisibility(View.VISIBLE);
		}

		VediInserzionistaWS inserzionistaWS = annuncioMoto.getInserzionista();

		dettaglioInserzionista(inserzionistaWS);
	}

	/**
	 * In portrait, the collapsing toolbar shows the ad title only when fully collapsed and
	 * switches the menu icon tint; in landscape, the plain action bar title is set instead. In
	 * both orientations the photo request starts from here.
	 */
	private void initAppBar()
	{
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
			AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);

			appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
			{
				boolean isShow       = true;
				int     scrollRange  = -1;
				@Override
				public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
				{

					// The total scroll range is read lazily on the first offset event, because it
					// is only known after layout.
					if (scrollRange == -1)
					{
						scrollRange = appBarLayout.getTotalScrollRange();
					}
					// verticalOffset runs from 0 (expanded) down to minus the scroll range. With a
					// range of 600, an offset of -600 makes the sum 0, meaning fully collapsed:
					// the title appears and the icons are tinted white.
					if (scrollRange + verticalOffset == 0)
					{
						collapsingToolbarLayout.setTitle(annuncio.getTitolo());
						cambiaColoreMenu(true);
						isShow = true;
					} else if (isShow)
					{
						// The first event after leaving the collapsed state clears the title with
						// a single space; isShow then stops this branch from repeating on every
						// scroll step.
						collapsingToolbarLayout.setTitle(" ");
						isShow = false;
					} else
					{
						// Further events while not collapsed tint the icons with the primary
						// colour.
						cambiaColoreMenu(false);
					}
				}
			});
		} else
		{
			getSupportActionBar().setTitle(annuncio.getTitolo());
		}
		// Photos load in parallel with the detail request started by loadAnnuncio.
		caricaFoto();
	}

	/**
	 * Fetches the photo list through VediFoto_v1. Only a non-empty list builds the gallery; an
	 * empty list or an error leaves the placeholder image chosen in init.
	 */
	private void caricaFoto()
	{
		DettaglioAnnuncioCall call = new DettaglioAnnuncioCall("VediFoto_v1", annuncio.getIDAnnuncio(), FotoWS.class);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				foto = (ArrayList<FotoWS>) result;
				// The menu is rebuilt once photos arrive, so its icons are re-tinted through
				// onCreateOptionsMenu.
				invalidateOptionsMenu();
			}

			@Override
			public void onPostExecute()
			{
				// foto stays null on error and may be an empty list on success; both cases skip
				// the pager.
				if (foto != null && foto.size() != 0)
				{
					initViewPager();
				}
			}

			// Errors are ignored on purpose here and do not set the shared onError flag, so a
			// concurrent detail request is unaffected.
			@Override
			public void onError(JSoapError error, String message)
			{
			}

			@Override
			public void onPreExecute()
			{

			}
		});
	}

	/**
	 * The final step of every initLayout* method. It fills the advertiser block, then finishes the
	 * loading state: hides the spinner, rebuilds the menu, sets loaded and decides whether the
	 * contact bar appears.
	 */
	private void dettaglioInserzionista(VediInserzionistaWS inserzionistaWS)
	{
		View inserzionista = findViewById(R.id.layoutInserzionista);

		// The name line is hidden entirely when the name is flagged hidden. Otherwise the block is
		// shown even if the name text stays unset because of null values.
		if (!inserzionistaWS.isNascondiNome())
		{
			TextView inser = (TextView) findViewById(R.id.inserzionista);
			inser.setVisibility(View.VISIBLE);

			// With the surname allowed, both parts must be non-null to show "Nome Cognome"; with
			// the surname hidden, only the first name is shown.
			if (!inserzionistaWS.isNascondiCognome())
			{
				if (inserzionistaWS.getNome() != null && inserzionistaWS.getCognome() != null)
				{
					inser.setText(inserzionistaWS.getNome() + " " + inserzionistaWS.getCognome());
				}
			} else
			{
				if (inserzionistaWS.getNome() != null)
				{
					inser.setText(inserzionistaWS.getNome());
				}
			}
			inserzionista.setVisibility(View.VISIBLE);
		}

		// The city takes precedence over the province. A city id gives "City (XX)", with the
		// province abbreviation from DBStorage; otherwise a province id gives just the province
		// name.
		if (inserzionistaWS.getIDCitta() != 0)
		{
			TextView luogo = (TextView) findViewById(R.id.luogoInserzionista);
			luogo.setVisibility(View.VISIBLE);
			Citta citta = db.getById(Citta.class, inserzionistaWS.getIDCitta());
			// The city found by id is dereferenced without a null check, so the local Citta table
			// must hold every id the server sends.
			luogo.setText(citta.getNome() + " (" + citta.getProvincia().getSigla() + ")");
			inserzionista.setVisibility(View.VISIBLE);
		} else if (inserzionistaWS.getIDProvincia() != 0)
		{
			TextView luogo = (TextView) findViewById(R.id.luogoInserzionista);
			luogo.setVisibility(View.VISIBLE);
			Provincia provincia = db.getById(Provincia.class, inserzionistaWS.getIDProvincia());
			luogo.setText(provincia.getNome());
			inserzionista.setVisibility(View.VISIBLE);
		}

		// The role text is lower-cased and prefixed, so "PRIVATO" would show as "Pubblica da
		// privato".
		if (inserzionistaWS.getPubblicaDa() != null && !inserzionistaWS.getPubblicaDa().equals(""))
		{
			TextView pubblicaDa = (TextView) findViewById(R.id.pubblicaDa);
			pubblicaDa.setText("Pubblica da " + inserzionistaWS.getPubblicaDa().toLowerCase());
			pubblicaDa.setVisibility(View.VISIBLE);
		}

		if (inserzionistaWS.getAnnunciOnline() != null && !inserzionistaWS.getAnnunciOnline().equals(""))
		{
			TextView online = (TextView) findViewById(R.id.online);
			online.setText(inserzionistaWS.getAnnunciOnline());
			online.setVisibility(View.VISIBLE);
		}

		if (inserzionistaWS.getAnnunciPubblicati() != null && !inserzionistaWS.getAnnunciPubblicati().equals(""))
		{
			TextView pubblicati = (TextView) findViewById(R.id.pubblicati);
			pubblicati.setText(inserzionistaWS.getAnnunciPubblicati());
			pubblicati.setVisibility(View.VISIBLE);
		}

		// The menu is invalidated before loaded is set, but loaded must already be true when
		// onCreateOptionsMenu runs, otherwise showMenu is skipped.
		showProgress(false);
		invalidateOptionsMenu();
		loaded = true;

		// The contact bar is hidden for the owner: a logged-in user sees it only outside the user
		// area and when their client id differs from the advertiser id. Anonymous users always see
		// it.
		if (utente != null)
		{
			if (!areaUtente && utente.getIdCliente() != inserzionistaWS.getIDInserzionista())
			{
				bottoniera.setVisibility(View.VISIBLE);
			}
		} else
		{
			bottoniera.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every exit reports result code 1 to the caller, whether the ad was deleted, edited,
	 * purchased or just closed.
	 */
	@Override
	public void finish()
	{
		setResult(1);
		super.finish();
	}

	/**
	 * Shows the photo pager with a "current/total" counter and hides the placeholder image.
	 * Selecting page index 2 of 5 photos shows "3/5", because the page index is zero-based.
	 */
	private void initViewPager()
	{
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i1)
			{

			}

			@Override
			public void onPageSelected(int i)
			{
				((TextView) findViewById(R.id.numeroFoto)).setText((i + 1) + "/" + foto.size());
			}

			@Override
			public void onPageScrollStateChanged(int i)
			{

			}
		});
		viewPager.setVisibility(View.VISIBLE);
		GalleriaFotoAdapter adapter = new GalleriaFotoAdapter(this, foto);
		viewPager.setAdapter(adapter);
		((TextView) findViewById(R.id.numeroFoto)).setText("1/" + foto.size());
		gallery_layout.setVisibility(View.VISIBLE);
		immagineNonDisponibile.setVisibility(View.GONE);
	}

	/**
	 * Chooses the icon tint from the visibile flag alone: white when the toolbar is collapsed,
	 * primary colour otherwise.
	 */
	private void cambiaColoreMenu(boolean visibile)
	{
		if (foto == null)
		{
			if (visibile)
			{
				changeMenuIconColor(R.color.text_shadow_white);
			} else
			{
				changeMenuIconColor(R.color.colorPrimary);
			}
		} else
		{
			if (visibile)
			{
				changeMenuIconColor(R.color.text_shadow_white);
			} else
			{
				changeMenuIconColor(R.color.colorPrimary);
			}
		}
	}

	/**
	 * Applies the colour as an SRC_ATOP filter to every menu icon. Nothing happens before
	 * onCreateOptionsMenu has stored the menu.
	 */
	private void changeMenuIconColor(int color)
	{
		if (menu != null)
		{
			for (int i = 0; i < menu.size(); i++)
			{
				MenuItem item = menu.getItem(i);
				Drawable drawable = item.getIcon();
				drawable.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
				drawable.mutate();
			}
		}
	}

	/**
	 * Sets item visibility by position, so the order of items in R.menu.dettaglio must match these
	 * indexes. The comments mark 3 and 4 as the favourite pair. Owners get the management items,
	 * and others get item 5 plus the favourite pair.
	 */
	private void showMenu()
	{
		if (areaUtente)
		{
			// In the user area, a generic ad whose source id is 5 shows only item 2 of the first
			// three.
			if (annuncioAltro != null && annuncioAltro.getIDFonte() == 5)
			{
				menu.getItem(0).setVisible(false);
				menu.getItem(1).setVisible(false);
				menu.getItem(2).setVisible(true);
				menu.getItem(5).setVisible(false);
			} else
			{
				menu.getItem(0).setVisible(true);
				menu.getItem(1).setVisible(true);
				menu.getItem(2).setVisible(true);
				menu.getItem(5).setVisible(false);
			}
		} else
		{
			//PUBBLICO
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(false);
			menu.getItem(5).setVisible(true);
			// The favourite pair depends on the current session user: a logged-in user sees
			// exactly one of add or remove, matching isPreferito, and an anonymous user sees
			// neither.
			if (NavigationManager.getInstance(getApplicationContext()).getUtente()!=null)
			{
			    if (annuncio.isPreferito())
                {
                    menu.getItem(3).setVisible(false); //Aggiungi preferiti
                    menu.getItem(4).setVisible(true); //Rimuovi preferiti
                }else
                {
                    menu.getItem(3).setVisible(true); //Aggiungi preferiti
                    menu.getItem(4).setVisible(false); //Rimuovi preferiti
                }
			}else
            {
                menu.getItem(3).setVisible(false); //Aggiungi preferiti
                menu.getItem(4).setVisible(false); //Rimuovi preferiti
            }
		}
	}

	/**
	 * Called on first display and after every invalidateOptionsMenu, from caricaFoto and
	 * dettaglioInserzionista. The menu is re-inflated each time, so the tint and the visibility
	 * are reapplied from scratch.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.dettaglio, menu);
		this.menu = menu;
		// The initial tint assumes the expanded toolbar; the offset listener corrects it once the
		// user scrolls.
		cambiaColoreMenu(false);

		if (loaded)
		{
			showMenu();
		}
		return true;
	}

	/**
	 * Asks for confirmation; only "Si" triggers the delete call, and "No" just closes the dialog.
	 */
	private void dialogEliminaAnnuncio()
	{
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.eliminare_annuncio))
				.setTitle(getString(R.string.attenzione))
				.setPositiveButton("Si", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						callEliminaAnnuncio();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialogInterface, int i)
					{
						dialogInterface.dismiss();
					}
				})
				.create().show();
	}

	/**
	 * The target screen receives the ad id through NavigationManager, not through the intent.
	 */
	private void promuoviAnnuncio()
	{
		Intent intent = new Intent(getApplicationContext(), PromuoviAnnuncioNewActivity.class);
		NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(annuncio.getIDAnnuncio());
		startActivity(intent);
	}

	/**
	 * Opens the edit screen for the loaded category. The matching category field must already be
	 * loaded, since every generaAnnuncio* method reads its advertiser.
	 */
	private void generaAnnuncio()//swicth per categoria
	{
		switch (annuncio.getIDSottocategoria())
		{
			case IMMOBILI:
				generaAnnuncioImmobili();
				break;
			case TERRENI:
				generaAnnuncioTerreni();
				break;
			case ATTIVITA_COMMERCIALI:
				generaAnnuncioAttivitaCommerciali();
				break;
			case ATTIVITA_COMMERCIALI_CESSIONI_E_RILIEVI:
				generaAnnuncioCessioni();
				break;
			case AUTO:
				generaAnnuncioAuto();
				break;
			case CAMPER:
				generaAnnuncioCamper();
				break;
			case NAUTICA:
				generaAnnuncioNautica();
				break;
			case MOTO:
				generaAnnuncioMoto();
				break;
			case LAVORO:
				generaAnnuncioLavoro();
				break;
			case CASE_VACANZE:
				generaAnnuncioCaseVacanza();
				break;
			default:
				generaAnnuncioAltro();
				break;
		}
	}

	/**
	 * Packs the list entry, the category detail, its advertiser and the photo list, which may be
	 * null, into an Annuncio in NavigationManager, then opens InserisciAnnuncio in edit mode and
	 * closes this screen. The other generaAnnuncio* methods do the same for their own category
	 * field.
	 */
	private void generaAnnuncioCaseVacanza()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioCasaVacanza, annuncioCasaVacanza.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioAltro()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioAltro, annuncioAltro.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioLavoro()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioLavoro, annuncioLavoro.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioCamper()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioCamper, annuncioCamper.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioNautica()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioNautica, annuncioNautica.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioCessioni()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioCessioni, annuncioCessioni.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioAttivitaCommerciali()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioCommerciale, annuncioCommerciale.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioTerreni()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioTerreni, annuncioTerreni.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioImmobili()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioImmobili, annuncioImmobili.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioAuto()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioAuto, annuncioAuto.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	private void generaAnnuncioMoto()
	{
		Annuncio annuncioModifica = new Annuncio(annuncio, annuncioMoto, annuncioMoto.getInserzionista(), foto);
		NavigationManager.getInstance(getApplicationContext()).setObjAnnuncio(annuncioModifica);
		Intent intent = new Intent(getApplicationContext(), InserisciAnnuncio.class);
		intent.putExtra("modifica", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Deletes the ad on behalf of the current user, whose email is sent with the ad id, so utente
	 * must be non-null. A progress dialog blocks input during the call; success closes the screen,
	 * and failure shows one of two toasts.
	 */
	private void callEliminaAnnuncio()
	{

		EliminaAnnuncioRequest request = new EliminaAnnuncioRequest(annuncio.getIDAnnuncio(), utente.getEmail());
		GestioneAnnuncioCall call = new GestioneAnnuncioCall("EliminaAnnuncio", request);
		service.call(call, new JSoapCallback()
		{
			@Override
			public void onSuccess(Object result)
			{

			}

			@Override
			public void onError(JSoapError error,String message)
			{
				onError = true;
				// An error message containing this exact text is treated as the "ad has linked
				// messages" case and gets messaggioErrore; any other error gets the generic retry
				// toast.
				if (message.contains("java.lang.RuntimeException: unexpected tag:details"))
					impossibileEliminare = true;
			}

			@Override
			public void onPreExecute()
			{
				// The dialog is built fresh for each attempt, before the request runs.
				createDialog();
				progressDialog.show();
			}

			@Override
			public void onPostExecute()
			{
				// On success, finish sets result 1 so the caller can refresh its list.
				if (!onError)
				{
					progressDialog.dismiss();
					finish();
				} else
				{
					onError = false;
					// Both toasts sit at the top, 300 px down, and the special-case flag is
					// cleared after use so a later generic error is not mislabelled.
					if(impossibileEliminare)
					{
						Toast toast = Toast.makeText(getApplicationContext(), messaggioErrore, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 300);
						toast.show();
						impossibileEliminare=false;
					}else
					{
						Toast toast = Toast.makeText(getApplicationContext(), "Qualcosa deve essere andato storto, riprovare!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 300);
						toast.show();
					}

					// The dialog is dismissed on this error path too; on success it is dismissed
					// before the screen finishes.
					progressDialog.dismiss();
				}
			}

		});
	}

	/**
	 * Builds an indeterminate, non-cancelable progress dialog whose title and message use the
	 * project's TypefaceSpan, with different flags for title and message.
	 */
	private void createDialog()
	{
		SpannableString msg = new SpannableString("Attendere prego...");
		msg.setSpan(new TypefaceSpan(this, false), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString title = new SpannableString("Attendere");
		title.setSpan(new TypefaceSpan(this, true), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setTitle(title);
		progressDialog.setMessage(msg);
	}

	/**
	 * Binds views, loads the banner ad, creates the SOAP service and the database, and reads the
	 * current user and the ad from NavigationManager. It also completes a missing subcategory and
	 * picks the placeholder image; the map fragment is only requested for property categories.
	 */
	private void init()
	{
		layout_dettaglio = findViewById(R.id.layout_dettaglio);

		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Read before any loading, because showMenu, dettaglioInserzionista and initDatiGenerici
		// all branch on it.
		areaUtente = getIntent().getBooleanExtra("from_area_utente", false);
		progress = (ProgressBar) findViewById(R.id.progress);
		progress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorSecondary), PorterDuff.Mode.SRC_IN);
		container = findViewById(R.id.layout);
		bottoniera = findViewById(R.id.bottoniera);
		mappa = findViewById(R.id.mappa);

		// container and progress must be bound before this call. The content stays hidden until
		// dettaglioInserzionista or a load error calls showProgress(false).
		showProgress(true);
		// The contact bar stays hidden until dettaglioInserzionista decides whether the viewer is
		// the owner.
		bottoniera.setVisibility(View.GONE);

		service = new SOAPManager(this);
		utente = NavigationManager.getInstance(getApplicationContext()).getUtente();

		db = new DBStorage(this);
		// Without an ad there is nothing to show: the activity finishes, the remaining views are
		// not bound, and onCreate also returns early.
		annuncio = NavigationManager.getInstance(getApplicationContext()).getAnnuncio();
		if (annuncio == null)
		{
			finish();
			return;
		}

		gallery_layout = findViewById(R.id.gallery_layout);
		immagineNonDisponibile = (ImageView) findViewById(R.id.immagine_non_disponibile);

		// A subcategory of 0 is filled from the Rubrica row for the ad's rubrica id. If no row
		// exists, it stays 0 and loadAnnuncio falls back to the generic loader.
		if (annuncio.getIDSottocategoria() == 0)
		{
			Rubrica rubrica = db.getById(Rubrica.class, annuncio.getIDRubrica());
			if(rubrica!=null)
				annuncio.setIDSottocategoria(rubrica.getIdSottocategoria());
		}

		// The placeholder image depends on the category group; it stays visible until
		// initViewPager hides it.
		if (annuncio.getIDSottocategoria() == MOTO ||
				annuncio.getIDSottocategoria() == AUTO ||
				annuncio.getIDSottocategoria() == CAMPER ||
				annuncio.getIDSottocategoria() == NAUTICA ||
				annuncio.getIDSottocategoria() == ACCESSORI_E_RICAMBI)
		{
			immagineNonDisponibile.setImageResource(R.drawable.nofotomotori);
		} else if (annuncio.getIDSottocategoria() == IMMOBILI ||
				annuncio.getIDSottocategoria() == TERRENI ||
				annuncio.getIDSottocategoria() == ATTIVITA_COMMERCIALI ||
				annuncio.getIDSottocategoria() == ATTIVITA_COMMERCIALI_CESSIONI_E_RILIEVI ||
				annuncio.getIDSottocategoria() == CASE_VACANZE)
		{
			if(annuncio.getIDSottocategoria() == CASE_VACANZE){
				RequestOptions options = new RequestOptions()
						.fitCenter();
				Glide
						.with(getApplicationContext())
						.load(R.drawable.no_foto_vacanza)
						.apply(options)
						.into(immagineNonDisponibile);
			}else{
				immagineNonDisponibile.setImageResource(R.drawable.nofotoimmobiliari);
			}
			// Only property categories request the map. For the others onMapReady never fires,
			// googleMap stays null and caricaMappa would only record coordinates.
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
			mapFragment.getMapAsync(this);
		} else if (annuncio.getIDSottocategoria() == LAVORO){
			immagineNonDisponibile.setImageResource(R.drawable.nofotolavoro);
		}else {
			immagineNonDisponibile.setImageResource(R.drawable.nofotoaltro);
		}
		// Views used by initDatiGenerici are bound here, after the early return, so they exist
		// only when an ad is present.
		nome = (TextView) findViewById(R.id.nome);
		prezzo = (TextView) findViewById(R.id.prezzo);
		data = (TextView) findViewById(R.id.data);
		descrizione = (TextView) findViewById(R.id.descrizione);
		layoutDescrizione = findViewById(R.id.layoutDescrizione);
		mediaPlayerLayout = findViewById(R.id.mediaPlayerLayout);
		playLayout = findViewById(R.id.playLayout);
		ivPlayPause = findViewById(R.id.ivPlayPause);
		citta = (TextView) findViewById(R.id.citta);
		nome.setText(annuncio.getTitolo());
		data.setText(Utility.prettyPrintData(annuncio.getDataInserimento()));
		acquista = (Button) findViewById(R.id.acquista);
	}

	/**
	 * Fills the fields every category shares. The parameter shadows the field annuncio, so inside,
	 * annuncio is the detail object and this.annuncio is the list entry.
	 */
	private void initDatiGenerici(VediAnnuncioGenericoWS annuncio)
	{
		((TextView) findViewById(R.id.idAnnuncio)).setText("ID: "+annuncio.getCodiceAnnuncio());
		// The city line appears only for a non-zero city id on ads whose source id is not 5. A
		// failed lookup leaves the line at its layout default; otherwise the line and its icon are
		// hidden.
		if (annuncio.getIDCitta() != 0 && annuncio.getIDFonte()!=5)
		{
			Citta c = db.getById(Citta.class, annuncio.getIDCitta());
			if (c != null)
			{
				citta.setVisibility(View.VISIBLE);
				citta.setText(c.getNome() + " (" + c.getProvincia().getSigla() + ")");
			}
		} else
		{
			citta.setVisibility(View.GONE);
			findViewById(R.id.imgLoc).setVisibility(View.GONE);
		}
		// The description block is hidden for empty text and always for source id 5.
		if (annuncio.getTesto() != null && !annuncio.getTesto().equals("") && annuncio.getIDFonte()!=5)
		{
			descrizione.setText(annuncio.getTesto());
		} else
		{
			layoutDescrizione.setVisibility(View.GONE);
		}
		// Null, "" and "0,00" all hide the price; any other value is formatted by
		// Utility.prettyPrintPrezzo.
		if (annuncio.getPrezzo() != null && !annuncio.getPrezzo().equals("0,00") && !annuncio.getPrezzo().equals(""))
		{
			prezzo.setText(Utility.prettyPrintPrezzo(annuncio.getPrezzo()));
		} else
		{
			prezzo.setVisibility(View.GONE);
		}

		// Stored for condividiAnnuncio.
		urlAnnuncio = annuncio.getUrlAnnuncio();

		// Source id 5 changes the page: the title is hidden, the purchase button is shown outside
		// the user area, and an audio player may be attached.
		if(annuncio.getIDFonte()==5)
		{
			nome.setVisibility(View.GONE);

			if(!areaUtente)
				acquista.setVisibility(View.VISIBLE);

			// The player is created only for a confirmed ad with a non-empty file URL.
			if(!annuncio.getUrlFileAnnuncio().equals("") && annuncio.isConfermato())
			{
				playLayout.setVisibility(View.VISIBLE);
				mediaPlayer = new MediaPlayer(this, mediaPlayerLayout, null, annuncio.getUrlFileAnnuncio());
			}

			// The price check here reads the list entry through this.annuncio, not the detail
			// object, and the click listener is attached only when that price is set and the
			// viewer is outside the user area.
			if(this.annuncio.getPrezzo()!=null && !this.annuncio.getPrezzo().equals("0,00") && !this.annuncio.getPrezzo().equals("") && !areaUtente)
			{
				acquista.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Anonymous users log in first; the LOGIN_ACQUISTA result then reopens the
						// purchase in onActivityResult.
						if (utente != null)
						{
							apriAcquistaActivity();
						}else
						{
							resultAcquista = true;
							Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivityForResult(intent, LOGIN_ACQUISTA);
						}
					}
				});
			}
		}
	}
   private void abilitaEliminaModifica()
   {
	   bottoniera.setVisibility(View.GONE);
	   menu.getItem(0).setVisible(true);
	   menu.getItem(1).setVisible(true);
   }

	/**
	 * Opens the dialer, not a direct call, with "+39 " prepended to the stored phone number.
	 */
	public void chiama(View view)
	{
		String numeroVero = "+39 " + telefono;
		Intent varIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", numeroVero, null));
		startActivity(varIntent);
	}

	/**
	 * onClick blocks repeated taps until the next onResume, which also covers a return from the
	 * login screen.
	 */
	public void messaggio(View view)
	{
		if(onClick)
		{
			onClick = false;
			apriChatNew();
		}
	}

	private void apriChat()
	{
		Intent intent = new Intent(getApplicationContext(), MessaggioActivity.class);
		NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(annuncio.getIDAnnuncio());
		startActivity(intent);
	}

	/**
	 * Logged-in users get the chat with the list entry and the loaded detail passed through
	 * NavigationManager. Others are sent to login, and the LOGIN_CHAT result reopens this method.
	 */
	private void apriChatNew()
	{
		if(utente != null)
		{
			Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
			NavigationManager.getInstance(getApplicationContext()).setAnnuncio(annuncio);
			NavigationManager.getInstance(getApplicationContext()).setAnnuncioGenerico(annuncioGenerico);
			startActivity(intent);
		}else
		{
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivityForResult(intent, LOGIN_CHAT);
		}
	}

	/**
	 * The content container and the spinner are mutually exclusive: one is VISIBLE and the other
	 * GONE.
	 */
	private void showProgress(boolean visibile)
	{
		container.setVisibility(visibile ? View.GONE : View.VISIBLE);
		progress.setVisibility(visibile ? View.VISIBLE : View.GONE);
	}

	/**
	 * Clears every cached detail object and the current ad in NavigationManager, so the next
	 * detail screen fetches fresh data instead of reusing this ad's cache.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioImmobili(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioCommerciale(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioCessioni(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioAuto(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioMoto(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioCaseVacanza(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioCamper(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioNautico(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioLavoro(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioTerreni(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioAltro(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncioGenerico(null);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncio(null);
	}

	/**
	 * A SOAP task still running is cancelled and riavvia is set so onResume reloads. Playing audio
	 * is paused by clicking the play/pause view, using the same path as a user tap.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		if (service != null && service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
		{
			service.getAsyncTask().cancel(true);
			riavvia = true;
		}

		if(mediaPlayer!=null && mediaPlayer.getMediaPlayer()!=null && mediaPlayer.getMediaPlayer().isPlaying())
		{
			ivPlayPause.performClick();
		}
	}

	/**
	 * Releases the audio player if one was created for a source id 5 ad.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if(mediaPlayer!=null && mediaPlayer.getMediaPlayer()!=null)
		{
			mediaPlayer.onDestroyRunnable();
			mediaPlayer.getMediaPlayer().release();
		}
	}

	/**
	 * Clears the ANNUNCIO_SHARED preference and re-enables the message button each time the screen
	 * returns.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		Utility.deletePreferences(getApplicationContext(), "ANNUNCIO_SHARED");
		onClick = true;
		// Reloads only when onPause interrupted a request; loadAnnuncio reuses any cached detail,
		// so a completed load is not repeated.
		if (riavvia)
		{
			riavvia = false;
			loadAnnuncio();
		}
	}

	/**
	 * Prepares NavigationManager for a recreated activity: the list entry is always stored back,
	 * so init finds it again. If a request is still running it is cancelled and nothing is cached,
	 * so the new instance refetches.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		NavigationManager.getInstance(getApplicationContext()).setAnnuncio(annuncio);
		if (service != null)
		{
			// When no request is running, all category fields are cached, nulls included, so the
			// recreated instance's vedi* loader finds its object and skips the network.
			if (service.getAsyncTask() != null && service.getAsyncTask().getStatus() == AsyncTask.Status.RUNNING)
			{
				service.getAsyncTask().cancel(true);
			} else
			{
				//Salvo l'annuncio generico
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioImmobili(annuncioImmobili);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioCommerciale(annuncioCommerciale);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioCessioni(annuncioCessioni);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioAuto(annuncioAuto);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioMoto(annuncioMoto);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioCaseVacanza(annuncioCasaVacanza);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioCamper(annuncioCamper);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioNautico(annuncioNautica);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioLavoro(annuncioLavoro);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioTerreni(annuncioTerreni);
				NavigationManager.getInstance(getApplicationContext()).setAnnuncioAltro(annuncioAltro);
			}
		}
	}

	/**
	 * Routes toolbar actions by item id. Home behaves like the back button, so the
	 * NavigationManager cache is cleared in that case too.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if (itemId == android.R.id.home)
		{
			onBackPressed();
		} else if (itemId == R.id.elimina_annuncio)
		{
			dialogEliminaAnnuncio();
		} else if (itemId == R.id.modifica_annuncio)
		{
			generaAnnuncio();
		} else if (itemId == R.id.promuovi_annuncio)
		{
			promuoviAnnuncio();
		} else if (itemId == R.id.condividi_annuncio)
		{
			condividiAnnuncio();
		} else if (itemId == R.id.rendi_preferito || itemId == R.id.elimina_preferito)
		{
			setPreferito(item);
		}
		return false;
	}

	/**
	 * If caricaMappa ran before the map was ready, the saved coordinates, title and address are
	 * drawn now. Otherwise the next caricaMappa call draws them directly.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		this.googleMap = googleMap;
		if (localizzato)
		{
			caricaMappa(latitudine, longitudine, titolo, indirizzo);
		}
	}

	/**
	 * Shares the ad's title and urlAnnuncio through Utility.shareUrl.
	 */
	private void condividiAnnuncio()
	{
		Utility.shareUrl(this, annuncio.getTitolo(), urlAnnuncio);
	}

	/**
	 * Always records its arguments and sets localizzato, then draws only if the map is ready.
	 * Calling it before onMapReady is therefore safe to repeat later from onMapReady.
	 */
	private void caricaMappa(double latitudine, double longitudine, String titolo, String indirizzo)
	{
		this.latitudine = latitudine;
		this.longitudine = longitudine;
		this.titolo = titolo;
		this.indirizzo = indirizzo;
		this.localizzato = true;

		if (googleMap != null)
		{
			mappa.setVisibility(View.VISIBLE);
			// Gestures are disabled, so the map works as a static preview.
			googleMap.getUiSettings().setAllGesturesEnabled(false);

			LatLng coordinate = new LatLng(latitudine, longitudine);
			// The marker snippet is the address, except when the address equals the literal
			// "anyType{}", which is replaced by an empty snippet.
			MarkerOptions options = new MarkerOptions()
					.position(coordinate)
					.title(titolo)
					.snippet("anyType{}".equals(indirizzo) ? "" : indirizzo);
			googleMap.addMarker(options);
			// The camera jumps to the point first, then animates to zoom level 16.
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(coordinate));
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16));
		}
	}

	/**
	 * The login state is read from NavigationManager rather than the utente field, so after a
	 * successful LOGIN_SEGNALA this method can be called again with a null view and proceed.
	 */
	public void segnalaAnnuncio(View v)
	{
		if (NavigationManager.getInstance(getApplicationContext()).getUtente() != null)
		{
			Intent intent = new Intent(getApplicationContext(), SegnalaAnnuncioActivity.class);
			intent.putExtra("idannuncio", annuncio.getIDAnnuncio());
			startActivity(intent);
		} else
		{
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivityForResult(intent, LOGIN_SEGNALA);
		}
	}

	/**
	 * Result code 1 from LoginActivity means the login succeeded; any other code abandons the
	 * pending action.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case LOGIN_SEGNALA:
				if (resultCode == 1){
					segnalaAnnuncio(null);
				}

				break;
			case LOGIN_CHAT:
				if(resultCode == 1)
				{
					// The cached utente field is refreshed before retrying, because apriChatNew
					// and apriAcquistaActivity's caller rely on it.
					utente = NavigationManager.getInstance(getApplicationContext()).getUtente();
					apriChatNew();
				}

				break;
			case LOGIN_ACQUISTA:
				if(resultCode == 1)
				{
					utente = NavigationManager.getInstance(getApplicationContext()).getUtente();
					apriAcquistaActivity();
				}

				break;
		}
	}

	/**
	 * Passes the ad id through NavigationManager, opens the purchase screen and closes this one,
	 * reporting result 1 through finish.
	 */
	private void apriAcquistaActivity()
	{
		Intent intent = new Intent(getApplicationContext(), AcquistoAnnuncioActivity.class);
		NavigationManager.getInstance(getApplicationContext()).setIdAnnuncio(annuncio.getIDAnnuncio());
		startActivity(intent);
		finish();
	}

	/**
	 * Chooses remove or add by the list entry's current favourite state and passes the tapped menu
	 * item along to Util.
	 */
	private void setPreferito(MenuItem item){
		if (annuncio.isPreferito()){
			Util.removeFromFavorites(this,item,annuncio);
		}else{
			Util.addToFavorites(this,item,annuncio);
		}
	}

}
