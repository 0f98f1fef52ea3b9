/*
 * Runs the first step of creating or editing an ad (Annuncio). It fills a contact form and lets
 * the user choose a category and attach photos. The ad being built is shared through
 * NavigationManager: loadData reads it back if one is stored, otherwise it starts a new one from
 * the logged-in user's details, and creaAnnuncio writes the form back into it. Photos are kept as
 * Base64 strings in listaFoto, and each one is shown as an ImageView in a horizontal gallery whose
 * tag is its index in that list. The category, camera and gallery activities all report back
 * through onActivityResult, told apart by request code.
 */
package it.ixrafen.annuncilibrary.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.FacebookSdk;

import it.ixrafen.annuncilibrary.R;
import it.ixrafen.annuncilibrary.activity.RicercaCategoriaActivity;
import it.ixrafen.annuncilibrary.model.Annuncio;
import it.ixrafen.annuncilibrary.model.FiltroCategoria;
import it.ixrafen.annuncilibrary.model.Rubrica;
import it.ixrafen.annuncilibrary.model.ws.user.UtenteWS;
import it.ixrafen.annuncilibrary.util.CheckAnnuncioInterface;
import it.ixrafen.annuncilibrary.util.MediaScannerNotifier;
import it.ixrafen.annuncilibrary.util.NavigationManager;
import it.ixrafen.annuncilibrary.util.ToolBox;
import it.ixrafen.annuncilibrary.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CheckAnnuncioInterface, so the validation in controlla and the close and back hooks
 * are reached through that interface rather than called from inside this class.
 */
public class AnnuncioStep1 extends Fragment implements CheckAnnuncioInterface {

    /**
     * Request code that onRequestPermissionsResult matches for the camera and storage permission
     * request.
     */
    private static final int REQUEST_PERMISSION = 100;
    /**
     * Request code for the category search activity. The camera uses 1 and the gallery uses 2, so
     * this value must stay different from both.
     */
    private static final int CATEGORIA = 24;

    /**
     * Root view inflated in onCreateView. init looks up every child widget from it.
     */
    private View contenitore, layoutCategoria;
    private LinearLayout layoutGalleriaFoto;
    private HorizontalScrollView galleriaFoto;
    private EditText nome, cognome, telefono, email;
    private TextView nomeCategoria;
    private FiltroCategoria categoria;
    /**
     * Holds the most recently created gallery ImageView and is overwritten for each new photo. The
     * delete listeners work on their own view argument, not on this field.
     */
    private ImageView pictureZone = null;
    private Button inserisciFoto;
    private UtenteWS utente;
    private ScrollView scrollView;

    /**
     * Permission states, checked only inside checkPermessi.
     */
    private int permissionCheck, permissionCheck2;
    /**
     * Destination file for the camera picture. getPictureFromCamera sets it and
     * handleResultFromCamera reads it, so it must outlive the camera activity.
     */
    private File outFile = null;
    /**
     * storeImage marks that outFile was prepared. onClick blocks a second category launch until
     * onResume resets it. modifica comes from the host intent and locks the category.
     */
    private boolean storeImage = false, onClick = true, modifica = false;

    private Annuncio annuncio;
    /**
     * Base64 photo strings, kept in the same order as the gallery's child views and their tags.
     */
    private ArrayList<String> listaFoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        contenitore = inflater.inflate(R.layout.fragment_annuncio_step1, container, false);
        // Widgets must be bound and listeners set before the permission request, which may bring
        // up system UI.
        init();
        checkPermessi();
        return contenitore;
    }

    private void init() {

        // The logged-in user comes from the NavigationManager singleton, the same store that holds
        // the ad in progress.
        utente = NavigationManager.getInstance(getActivity()).getUtente();

        // finish() does not stop this method, so init goes on; loadData, which falls back to the
        // user's details, runs only with a user.
        if (utente == null) {
            getActivity().finish();
        }

        scrollView = (ScrollView) contenitore.findViewById(R.id.scrollView);
        layoutCategoria = contenitore.findViewById(R.id.categoria);
        nomeCategoria = (TextView) contenitore.findViewById(R.id.nomeCategoria);
        nome = (EditText) contenitore.findViewById(R.id.nome);
        cognome = (EditText) contenitore.findViewById(R.id.cognome);
        telefono = (EditText) contenitore.findViewById(R.id.telefono);
        email = (EditText) contenitore.findViewById(R.id.email);
        inserisciFoto = (Button) contenitore.findViewById(R.id.selezionaFoto);
        galleriaFoto = (HorizontalScrollView) contenitore.findViewById(R.id.galleriaFoto);
        layoutGalleriaFoto = (LinearLayout) contenitore.findViewById(R.id.layoutGalleriaFoto);
        // Reads the edit flag from the host activity's intent, defaulting to false, so a new ad is
        // assumed unless the extra is present.
        modifica = getActivity().getIntent().getBooleanExtra("modifica", false);

        // Starts with an empty list so photo results can be appended even when loadData does not
        // run. recuperaFoto may replace it.
        listaFoto = new ArrayList<String>();

        if (utente != null)
            loadData();

        onClick();
    }

    /**
     * Removes focus from whichever view in the activity holds it. It does nothing when no view is
     * focused.
     */
    public void clearFocus(){
        View current = getActivity().getCurrentFocus();
        if (current != null) current.clearFocus();
    }

    /**
     * Chooses between two sources. If NavigationManager already holds an ad, its fields, category
     * and photos are restored. Otherwise a new Annuncio is created and prefilled from the user.
     * For example, if the user's mobile number is empty and the landline is set, the landline goes
     * into the phone field.
     */
    private void loadData(){

        if (NavigationManager.getInstance(getActivity()).getObjAnnuncio() != null){

            annuncio = NavigationManager.getInstance(getActivity()).getObjAnnuncio();
            nome.setText(annuncio.getNome());
            cognome.setText(annuncio.getCognome());
            telefono.setText(annuncio.getTelefono());
            email.setText(annuncio.getEmail());

            // A full Rubrica object rebuilds the FiltroCategoria, so controlla sees a category.
            // With only a nonzero id, the name is displayed but categoria stays null.
            if (annuncio.getRubrica() != null){
                categoria = new FiltroCategoria(annuncio.getRubrica());
                nomeCategoria.setText(annuncio.getNomeRubrica());
            } else {

                if (annuncio.getIdRubrica() != 0){
                    nomeCategoria.setText(annuncio.getNomeRubrica());
                }
            }

            recuperaFoto();

            // While editing, the category row is disabled, so the search activity cannot be opened
            // and the stored category is kept.
            if (modifica){
                layoutCategoria.setEnabled(false);
            }

        } else {
            // A fresh ad for the user. Its category, if one was already chosen, is read afterwards
            // by recuperaCategoria.
            annuncio = new Annuncio();

            if (utente.getNome() != null && !TextUtils.isEmpty(utente.getNome())) {
                nome.setText(utente.getNome());
            }

            if (utente.getCognome() != null && !TextUtils.isEmpty(utente.getCognome())) {
                cognome.setText(utente.getCognome());
            }

            if (utente.getCellulare() != null && !TextUtils.isEmpty(utente.getCellulare())) {
                telefono.setText(utente.getCellulare());
            } else if (utente.getTelefono() != null && !TextUtils.isEmpty(utente.getTelefono())) {
                telefono.setText(utente.getTelefono());
            }

            if (utente.getEmail() != null && !TextUtils.isEmpty(utente.getEmail())) {
                email.setText(utente.getEmail());
            }

            recuperaCategoria();
        }

        // The contact fields are read-only in both branches, but creaAnnuncio still copies their
        // text into the ad.
        nome.setEnabled(false);
        cognome.setEnabled(false);
        telefono.setEnabled(false);
        email.setEnabled(false);
    }

    /**
     * Rebuilds the gallery from the ad. A stored Base64 list is decoded right away, with tag i set
     * to the list index. Otherwise each remote photo is downloaded through Glide, encoded to
     * Base64 and appended. Downloads finish asynchronously, so gallery order follows arrival
     * order.
     */
    private void recuperaFoto(){

        listaFoto = annuncio.getListaFoto();

        if (listaFoto != null && !listaFoto.isEmpty()){

            for (int i=0; i<listaFoto.size(); i++) {

                pictureZone = new ImageView(getActivity().getApplicationContext());
                pictureZone.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                        // Setting Dialog Title
                        alertDialog.setTitle("Elimina");

                        // Setting Dialog Message
                        alertDialog.setMessage("Vuoi eliminare l'immagine selezionata dall'annuncio?");

                        // On pressing confirm button
                        alertDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                layoutGalleriaFoto.removeView(v);
                                // Removes the list entry whose index is the view's tag, then
                                // retags the remaining children 0..n-1 so the next deletion still
                                // matches list positions. Example: tags 0, 1 and 2; deleting tag 1
                                // leaves two entries, retagged 0 and 1.
                                if (annuncio.getNumeroImmagini() != 0) {
                                    annuncio.setNumeroImmagini(annuncio.getNumeroImmagini() - 1);
                                    listaFoto.remove(Integer.parseInt(v.getTag().toString()));
                                }
                                for (int y=0; y<listaFoto.size(); y++) {
                                    layoutGalleriaFoto.getChildAt(y).setTag(y);
                                }
                                // Once the counter reaches zero, the gallery shows the
                                // empty-gallery background again.
                                if (annuncio.getNumeroImmagini() == 0) {
                                    galleriaFoto.setBackgroundResource(R.drawable.nofotoaltro);
                                }
                            }
                        });

                        // on pressing cancel button
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        // Showing Alert Message
                        alertDialog.create().show();

                        // Reports the long click as not consumed.
                        return false;
                    }
                });
                pictureZone.setTag(i);
                pictureZone.setImageBitmap(Util.convertBase64ToBitmap(listaFoto.get(i)));

                // p is the pixel value Util returns for 4 dp. Half of it goes on each side, so two
                // neighbouring images are p apart, with p above and below each one.
                int p = (int) Util.convertDpToPixel(4, getActivity());
                pictureZone.setPadding(p / 2, p, p / 2, p);

                layoutGalleriaFoto.addView(pictureZone);

                // The gallery switches to the filled background when the first photo is added.
                if (i == 0) {
                    galleriaFoto.setBackgroundResource(R.drawable.background_gallery);
                }
            }
        } else if (annuncio.getFoto() != null && !annuncio.getFoto().isEmpty()){
            // A new list collects the downloaded photos in the order they arrive.
            listaFoto = new ArrayList<>();
            // Tied to this fragment, so a download still running when the screen is left is
            // cleared and never delivered to a detached fragment.
            for (int i = 0; i < annuncio.getFoto().size(); i++) {
                // Each photo's file name is appended to a fixed base path and parsed into a Uri to
                // load as a bitmap.
                Glide.with(AnnuncioStep1.this)
                     .asBitmap()
                     .load(Uri.parse("https://media.example/Public/Foto/" + annuncio.getFoto().get(i).getNomeFile()))
                     .into(new CustomTarget<Bitmap>() {

                         @Override
                         public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                             pictureZone = new ImageView(FacebookSdk.getApplicationContext());
                             pictureZone.setOnLongClickListener(new View.OnLongClickListener() {
                                 @Override
                                 public boolean onLongClick(final View v) {
                                     AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                                     // Setting Dialog Title
                                     alertDialog.setTitle("Elimina");

                                     // Setting Dialog Message
                                     alertDialog.setMessage("Vuoi eliminare l'immagine selezionata dall'annuncio?");

                                     // On pressing confirm button
                                     alertDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog,int which) {
                                             layoutGalleriaFoto.removeView(v);
                                             if (annuncio.getNumeroImmagini() != 0) {
                                                 annuncio.setNumeroImmagini(annuncio.getNumeroImmagini() - 1);
                                                 listaFoto.remove(Integer.parseInt(v.getTag().toString()));
                                             }
                                             for (int y=0; y<listaFoto.size(); y++) {
                                                 layoutGalleriaFoto.getChildAt(y).setTag(y);
                                             }
                                             if (annuncio.getNumeroImmagini() == 0) {
                                                 galleriaFoto.setBackgroundResource(R.drawable.nofotoaltro);
                                             }
                                         }
                                     });

                                     // on pressing cancel button
                                     alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                         public void onClick(DialogInterface dialog, int which) {
                                             dialog.cancel();
                                         }
                                     });

                                     // Showing Alert Message
                                     alertDialog.create().show();

                                     return false;
                                 }
                             });
                             pictureZone.setImageBitmap(resource);
                             // The photo is appended before the tag is set, so size minus one is
                             // the new entry's index. Example: the first download makes the size
                             // 1, so its tag is 0.
                             listaFoto.add(Util.encodeTobase64(resource));
                             pictureZone.setTag(listaFoto.size()-1);

                             int p = (int) Util.convertDpToPixel(4, getActivity());
                             pictureZone.setPadding(p / 2, p, p / 2, p);

                             layoutGalleriaFoto.addView(pictureZone);

                             // The first arrival, when the list size is 1, swaps in the filled
                             // gallery background.
                             if (listaFoto.size() - 1 == 0) {
                                 galleriaFoto.setBackgroundResource(R.drawable.background_gallery);
                             }
                         }

                         @Override
                         public void onLoadCleared(@Nullable Drawable placeholder) {

                         }
                     });
            }
        }
    }

    /**
     * Wires the category row and the add-photo button. The onClick flag is cleared on the first
     * tap so repeated taps cannot start the category activity twice.
     */
    private void onClick(){
        layoutCategoria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClick) {
                    onClick = false;
                    clearFocus();
                    Intent intent = new Intent(getActivity(), RicercaCategoriaActivity.class);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult with CATEGORIA.
                    startActivityForResult(intent, CATEGORIA);
                }
            }
        });

        inserisciFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearFocus();
                inserisciFotoDialog();
            }
        });
    }

    /**
     * The choice is identified by comparing its label text, so the array entries and the strings
     * in the comparisons must stay identical.
     */
    private void inserisciFotoDialog(){
        final CharSequence[] items = {"Scatta la foto", "Scegli dalla galleria","Annulla"};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Aggiungi Foto!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Scatta la foto")) {
                    getPictureFromCamera();
                } else if (items[item].equals("Scegli dalla galleria")) {
                    getPictureFromGallery();
                } else if (items[item].equals("Annulla")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Launches the camera only if the device has one and some activity handles image capture. The
     * picture goes to a uniquely named file in a public Pictures subfolder, exposed through
     * FileProvider. FileProvider needs a provider declared with the authority package name plus
     * ".provider".
     */
    private void getPictureFromCamera() {
        //selezione scatta foto
        boolean hasCamera 		= ToolBox.device_isHardwareFeatureAvailable(getActivity(), PackageManager.FEATURE_CAMERA);
        if (hasCamera && ToolBox.system_isIntentAvailable(getActivity(), MediaStore.ACTION_IMAGE_CAPTURE)){
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try{
                outFile = ToolBox.storage_createUniqueFileName("cameraPic", ".jpg", ToolBox.storage_getExternalPublicFolder(Environment.DIRECTORY_PICTURES, "FotoAnnunci", true));
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName()+".provider", outFile));
                storeImage = true;
            }catch(Exception e){
                // If setting up the file fails, the camera still starts, but without EXTRA_OUTPUT.
                // The result handler then depends on the bitmap in the intent extras.
                ToolBox.dialog_showToastAlert(getActivity(), "Error setting output destination." , false);
            }
            // Request code 1 routes the result to handleResultFromCamera.
            startActivityForResult(takePictureIntent, 1);
        }else if(hasCamera){
            ToolBox.dialog_showToastAlert(getActivity(), "No application that can receive the intent camera." , false);
        }else{
            ToolBox.dialog_showToastAlert(getActivity(), "No camera present!!" , false);
        }
    }

    @SuppressWarnings("deprecation")
    private void getPictureFromGallery() {
        List<Intent> cameraIntents    = new ArrayList<Intent>();
        final Intent galleryIntent    = new Intent();

        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        PackageManager packageManager   = getActivity().getPackageManager();
        List<ResolveInfo> listCam       = packageManager.queryIntentActivities(galleryIntent, 0);

        for (ResolveInfo res : listCam) {

            final String packageName = res.activityInfo.packageName;

            // These three packages are left out of the chooser by exact package name.
            boolean excludeAppForKitkat = packageName.equals("com.google.android.apps.photos")  ||
                    packageName.equals("com.google.android.apps.plus")     ||
                    packageName.equals("com.android.documentsui");

            if(!excludeAppForKitkat) {
                final Intent intent 		= new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                intent.setPackage(packageName);

                cameraIntents.add(intent);

            }
        }

        if (cameraIntents.isEmpty()){
            // Chooser of filesystem options.
            startActivityForResult(galleryIntent, 2);
        }else{
            // Chooser of local gallery apps
            Intent chooserIntent = Intent.createChooser(cameraIntents.remove(0), "Select Picture");
            // remove(0) has already taken the main intent out of the list, so it is not shown
            // twice among the initial intents.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
            startActivityForResult(chooserIntent, 2);
        }
    }

    @SuppressWarnings("deprecation")
    private Bitmap handleResultFromChooser(Intent data){
        Bitmap bitmap = null;
        Uri 		selectedMediaUri;
        selectedMediaUri 	= data.getData();
        try{
            Cursor cursor;
            if(selectedMediaUri != null){
                String fileString = null;

                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                cursor = getActivity().getContentResolver().query(selectedMediaUri, filePathColumn, null, null, null);
                // Reads the file path from the DATA column. Any failure here, such as a missing
                // row, is caught below and yields a toast and a null bitmap. A null or unreadable
                // path is read through the provider instead.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                fileString      = cursor.getString(columnIndex);
                cursor.close();

                // Uses the path from the DATA column directly if the file can be read. Otherwise
                // Util copies the content into the cache and the bitmap is decoded from that copy.
                File file   = fileString != null && new File(fileString).canRead() ? new File(fileString)
                        : Util.media_copyToCache(selectedMediaUri, getActivity());
                bitmap      = Util.media_getBitmapFromFile(file, getActivity());
            }
        }catch(Exception e){
            Toast.makeText(getActivity(), "Errore fotocamera", Toast.LENGTH_LONG).show();
        }
        return bitmap;
    }

    @SuppressWarnings("deprecation")
    private Bitmap handleResultFromCamera(Intent data){
        Bitmap bitmap = null;
        // With EXTRA_OUTPUT given the camera may return a null intent or one without a bitmap, so
        // the image is then read from outFile instead of the intent extras.
        if(data != null){
            Bundle extras = data.getExtras();
            if(extras != null)
                if(extras.get("data") != null)
                    bitmap = (Bitmap) extras.get("data");
        }
        if(bitmap == null){
            try{
                bitmap = Util.media_getBitmapFromFile(outFile, getActivity());
            }catch(Exception e){
                Toast.makeText(getActivity(), "Errore fotocamera", Toast.LENGTH_LONG).show();
            }
        }
        // Passes outFile's path to MediaScannerNotifier only after an output file was prepared.
        if(this.storeImage){
            new MediaScannerNotifier(getActivity(), outFile.getAbsolutePath(), "image/*", false);
        }
        return bitmap;
    }

    /**
     * Requests the camera and storage permissions together if either is missing. Below Android M,
     * permissions are granted at install time, so no request is made. The answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkPermessi(){
        permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        permissionCheck2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED ||
            permissionCheck2 != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Marshmallow+
                requestPermissions(
                    new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION
                );
            }
        }
    }

    /**
     * Category results count only with the custom result code 1, not RESULT_OK, which is -1. Photo
     * results need RESULT_OK with code 2 for the gallery or 1 for the camera. Any other
     * combination gives a null bitmap, and nothing is added.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CATEGORIA){
            if (resultCode == 1){
                // The category activity does not return the choice in the intent. It is read back
                // from NavigationManager.
                recuperaCategoria();
            }
        } else {

            Bitmap bitmap = (requestCode == 2 && resultCode == Activity.RESULT_OK) ? handleResultFromChooser(data) :
                    (requestCode == 1 && resultCode == Activity.RESULT_OK) ? handleResultFromCamera(data) : null;


            if (bitmap != null){
                // listaFoto can be null here if recuperaFoto copied a null list from the ad.
                if (listaFoto == null) {
                    listaFoto = new ArrayList<String>();
                }
                listaFoto.add(Util.encodeTobase64(bitmap));
                pictureZone = new ImageView(getActivity().getApplicationContext());
                pictureZone.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(final View v) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                        // Setting Dialog Title
                        alertDialog.setTitle("Elimina");

                        // Setting Dialog Message
                        alertDialog.setMessage("Vuoi eliminare l'immagine selezionata dall'annuncio?");

                        // On pressing confirm button
                        alertDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                layoutGalleriaFoto.removeView(v);
                                if (annuncio.getNumeroImmagini() != 0) {
                                    annuncio.setNumeroImmagini(annuncio.getNumeroImmagini() - 1);
                                    listaFoto.remove(Integer.parseInt(v.getTag().toString()));
                                }
                                for (int i=0; i<listaFoto.size(); i++) {
                                    layoutGalleriaFoto.getChildAt(i).setTag(i);
                                }
                                if (annuncio.getNumeroImmagini() == 0) {
                                    galleriaFoto.setBackgroundResource(R.drawable.nofotoaltro);
                                }
                            }
                        });

                        // on pressing cancel button
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        // Showing Alert Message
                        alertDialog.create().show();

                        return false;
                    }
                });
                // The tag is the image count before the increment below. Example: with a count of
                // 2, the new view gets tag 2 and the count becomes 3.
                pictureZone.setTag(annuncio.getNumeroImmagini());
                pictureZone.setImageBitmap(bitmap);

                int p = (int)Util.convertDpToPixel(4, getActivity());
                pictureZone.setPadding(p/2, p, p/2, p);
                annuncio.setNumeroImmagini(annuncio.getNumeroImmagini()+1);
                layoutGalleriaFoto.addView(pictureZone);

                // A count of exactly 1 means this was the first photo, so the filled gallery
                // background is set.
                if (annuncio.getNumeroImmagini() == 1) {
                    galleriaFoto.setBackgroundResource(R.drawable.background_gallery);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        creaAnnuncio(true);
    }

    @Override
    public void indietro() {

    }

    /**
     * Reads the category filter stored in NavigationManager and displays its trimmed Rubrica name.
     * A null filter leaves the label as it is.
     */
    private void recuperaCategoria(){
        categoria = NavigationManager.getInstance(getActivity()).getFiltroCategoria();
        if (categoria != null) {
            nomeCategoria.setText(((Rubrica) categoria.getEntity()).getNome().trim());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION: {
                boolean permessi[] = new boolean[2];
                for (int i=0; i<grantResults.length; i++){
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        permessi[i] = true;
                    } else {
                        permessi[i] = false;
                    }
                }
                if (!permessi[0] || !permessi[1]) {
                    AlertDialog builder = new AlertDialog.Builder(getActivity())
                            .setTitle("Attenzione!")
                            .setMessage("Senza il consenso per accedere alla fotocamera e alla memoria del dispositivo non sarà possibile caricare foto!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    inserisciFoto.setEnabled(false);
                                }
                            })
                            .create();
                    builder.show();
                }
            }
        }
    }

    @Override
    public boolean controlla() {
        boolean check = true;

        if (categoria == null && !modifica){
            nomeCategoria.setError(getString(R.string.error_field_required));
            check = false;
            scrollView.smoothScrollTo(0, nomeCategoria.getTop());
        }

        // With check false, creaAnnuncio does nothing, so a failed validation leaves the stored ad
        // unchanged.
        creaAnnuncio(check);

        return check;
    }

    @Override
    public void onResume() {
        super.onResume();
        nomeCategoria.setError(null);
        onClick = true;
    }

    @Override
    public boolean canClose() {
        return true;
    }

    /**
     * Copies the form into the ad and stores it in NavigationManager, where loadData reads it
     * back. A new ad without a category gets id 0 and the all-categories label. While editing, the
     * category is left as loaded. The image count is reset to the list size, so it matches the
     * stored photos.
     */
    private void creaAnnuncio(boolean controllo){

        if (controllo) {

            annuncio.setIdUtente(utente.getIdCliente());

            annuncio.setNome(nome.getText().toString());
            annuncio.setCognome(cognome.getText().toString());
            annuncio.setTelefono(telefono.getText().toString());
            annuncio.setEmail(email.getText().toString());

            if (!modifica) {
                if (categoria != null) {
                    annuncio.setIdRubrica(((Rubrica) categoria.getEntity()).getId());
                    annuncio.setNomeRubrica(((Rubrica) categoria.getEntity()).getNome());
                    annuncio.setIdSottocategoria(((Rubrica) categoria.getEntity()).getIdSottocategoria());
                    annuncio.setRubrica(categoria.getEntity());
                } else {
                    annuncio.setIdRubrica(0);
                    annuncio.setNomeRubrica(getString(R.string.tutte_categoria));
                    annuncio.setIdSottocategoria(0);
                }
            }

            if (listaFoto != null) {
                annuncio.setListaFoto(listaFoto);
                annuncio.setNumeroImmagini(listaFoto.size());
            } else {
                annuncio.setListaFoto(null);
                annuncio.setNumeroImmagini(0);
            }

            NavigationManager.getInstance(getActivity()).setObjAnnuncio(annuncio);
        }
    }
}
