/*
 * Holds the app's local SQLite data through ORMLite: it builds and migrates the tables for
 * CategoriaLite, RubricaLite, place, Ricerca and attribute entity classes, stores category filters
 * and searches, and runs text searches over those tables. onCreate and onUpgrade handle the
 * schema; the store and query methods use DAO and save helpers from the base class. Schema errors
 * stop with a RuntimeException, while store and query methods only log their failures, so callers
 * must allow for nothing stored, lists left partly filled, or null results.
 */
package it.ixrafen.annuncilibrary.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import it.ixrafen.annuncilibrary.model.Citta;
import it.ixrafen.annuncilibrary.model.Provincia;
import it.ixrafen.annuncilibrary.model.Regione;
import it.ixrafen.annuncilibrary.model.Ricerca;
import it.ixrafen.annuncilibrary.model.lite.CategoriaLite;
import it.ixrafen.annuncilibrary.model.lite.RubricaLite;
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
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCamperWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarburanteWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoCarrozzeriaWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoImmobileWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoLocaleWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoMotoWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoSettoreWS;
import it.ixrafen.annuncilibrary.model.ws.attributes.TipoTerrenoWS;
import it.ixrafen.annuncilibrary.model.ws.categories.FiltroCategoriaWS;
import it.ixrafen.annuncilibrary.model.ws.places.CittaWS;
import it.ixrafen.annuncilibrary.model.ws.places.ProvinciaWS;
import it.ixrafen.annuncilibrary.model.ws.places.QuartiereWS;
import it.ixrafen.annuncilibrary.model.ws.places.RegioneWS;
import it.ixrafen.silibrary.util.database.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class DBStorage extends DatabaseHelper {

    /**
     * Raw DROP statements used only by onUpgrade; IF EXISTS lets each run whether or not that
     * table is present.
     */
    private final static String DROP_RUBRICHE = "DROP TABLE IF EXISTS Rubrica;";
    private final static String DROP_CATEGORIE = "DROP TABLE IF EXISTS categoria;";
    private final static String DROP_RICERCA = "DROP TABLE IF EXISTS Ricerca;";

    private final static String DROP_RICERCHE_SALVATE = "DROP TABLE IF EXISTS ricerchesalvate;";
    private final static String DROP_REGIONI = "DROP TABLE IF EXISTS Regione;";
    private final static String DROP_PROVINCIA = "DROP TABLE IF EXISTS Provincia;";
    private final static String DROP_PROVINCE = "DROP TABLE IF EXISTS province_italiane;";
    private final static String DROP_COMUNI = "DROP TABLE IF EXISTS comuni_italiani;";
    private final static String DROP_ACCETTA_CONDIZIONI = "DROP TABLE IF EXISTS accettacondizioni;";

    /**
     * Database version 3 in the file gliaffari.db; onUpgrade below handles databases still at
     * version 1 or 2.
     */
    public DBStorage(Context context) {
        super(context, 3, "gliaffari.db");


    }

    /**
     * Builds the full schema on a fresh database, one table per entity class, 26 in all; an
     * SQLException is rethrown unchecked, which stops the remaining table creations.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, CategoriaLite.class);
            TableUtils.createTable(connectionSource, RubricaLite.class);
            TableUtils.createTable(connectionSource, ProvinciaWS.class);
            TableUtils.createTable(connectionSource, RegioneWS.class);
            TableUtils.createTable(connectionSource, Ricerca.class);
            TableUtils.createTable(connectionSource, CittaWS.class);
            TableUtils.createTable(connectionSource, QuartiereWS.class);
            TableUtils.createTable(connectionSource, MarcaAutoWS.class);
            TableUtils.createTable(connectionSource, ModelloAutoWS.class);
            TableUtils.createTable(connectionSource, MarcaMotoWS.class);
            TableUtils.createTable(connectionSource, ModelloMotoWS.class);
            TableUtils.createTable(connectionSource, TipoImmobileWS.class);
            TableUtils.createTable(connectionSource, ClasseEnergeticaWS.class);
            TableUtils.createTable(connectionSource, TipoLocaleWS.class);
            TableUtils.createTable(connectionSource, TipoTerrenoWS.class);
            TableUtils.createTable(connectionSource, TipoMotoWS.class);
            TableUtils.createTable(connectionSource, TipoCarrozzeriaWS.class);
            TableUtils.createTable(connectionSource, TipoCarburanteWS.class);
            TableUtils.createTable(connectionSource, TipoCambioWS.class);
            TableUtils.createTable(connectionSource, TipoSettoreWS.class);
            TableUtils.createTable(connectionSource, ColoreWS.class);
            TableUtils.createTable(connectionSource, CilindriWS.class);
            TableUtils.createTable(connectionSource, TipoAutoWS.class);
            TableUtils.createTable(connectionSource, GaranziaMesiAutoWS.class);
            TableUtils.createTable(connectionSource, ClasseEmissioneWS.class);
            TableUtils.createTable(connectionSource, TipoCamperWS.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * i is the old version and i2 is not read. Each branch takes its old version straight to
     * version 3 in one step; any other old version leaves the schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i2) {
        if(i == 1) {
            // From version 1, these seven tables are dropped with their data, then the same 26
            // tables as in onCreate are created.
            sqLiteDatabase.execSQL(DROP_ACCETTA_CONDIZIONI);
            sqLiteDatabase.execSQL(DROP_RICERCHE_SALVATE);
            sqLiteDatabase.execSQL(DROP_COMUNI);
            sqLiteDatabase.execSQL(DROP_PROVINCE);
            sqLiteDatabase.execSQL(DROP_REGIONI);
            sqLiteDatabase.execSQL(DROP_RUBRICHE);
            sqLiteDatabase.execSQL(DROP_CATEGORIE);
            try {
                TableUtils.createTable(connectionSource, CategoriaLite.class);
                TableUtils.createTable(connectionSource, RubricaLite.class);
                TableUtils.createTable(connectionSource, ProvinciaWS.class);
                TableUtils.createTable(connectionSource, RegioneWS.class);
                TableUtils.createTable(connectionSource, Ricerca.class);
                TableUtils.createTable(connectionSource, CittaWS.class);
                TableUtils.createTable(connectionSource, QuartiereWS.class);
                TableUtils.createTable(connectionSource, MarcaAutoWS.class);
                TableUtils.createTable(connectionSource, ModelloAutoWS.class);
                TableUtils.createTable(connectionSource, MarcaMotoWS.class);
                TableUtils.createTable(connectionSource, ModelloMotoWS.class);
                TableUtils.createTable(connectionSource, TipoImmobileWS.class);
                TableUtils.createTable(connectionSource, ClasseEnergeticaWS.class);
                TableUtils.createTable(connectionSource, TipoLocaleWS.class);
                TableUtils.createTable(connectionSource, TipoTerrenoWS.class);
                TableUtils.createTable(connectionSource, TipoMotoWS.class);
                TableUtils.createTable(connectionSource, TipoCarrozzeriaWS.class);
                TableUtils.createTable(connectionSource, TipoCarburanteWS.class);
                TableUtils.createTable(connectionSource, TipoCambioWS.class);
                TableUtils.createTable(connectionSource, TipoSettoreWS.class);
                TableUtils.createTable(connectionSource, ColoreWS.class);
                TableUtils.createTable(connectionSource, CilindriWS.class);
                TableUtils.createTable(connectionSource, TipoAutoWS.class);
                TableUtils.createTable(connectionSource, GaranziaMesiAutoWS.class);
                TableUtils.createTable(connectionSource, ClasseEmissioneWS.class);
                TableUtils.createTable(connectionSource, TipoCamperWS.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        } else if (i == 2) {
            // From version 2, only the Ricerca and Provincia tables are dropped; then tables for
            // Ricerca, ProvinciaWS and seven more entity classes are created, and every other
            // table keeps its data.
            sqLiteDatabase.execSQL(DROP_RICERCA);
            sqLiteDatabase.execSQL(DROP_PROVINCIA);
            try {
                TableUtils.createTable(connectionSource, Ricerca.class);
                TableUtils.createTable(connectionSource, ProvinciaWS.class);
                TableUtils.createTable(connectionSource, QuartiereWS.class);
                TableUtils.createTable(connectionSource, ColoreWS.class);
                TableUtils.createTable(connectionSource, CilindriWS.class);
                TableUtils.createTable(connectionSource, TipoAutoWS.class);
                TableUtils.createTable(connectionSource, GaranziaMesiAutoWS.class);
                TableUtils.createTable(connectionSource, ClasseEmissioneWS.class);
                TableUtils.createTable(connectionSource, TipoCamperWS.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
        }
    }

    //METODI DI MEMORIZZAZIONE DELLE CATEGORIE E RUBRICHE
    public void storeFiltriCategorie(final List<FiltroCategoriaWS> liste, final String mode) {
        // Stores each filter as a local row chosen by its tipo: CATEGORIA gives a CategoriaLite
        // built with true, RUBRICACONSOTTOLIVELLI one built with false, and any other value a
        // RubricaLite. mode is only logged.
        try {
            // All writes run in one ORMLite transaction, so an exception on any item rolls back
            // the whole batch instead of leaving part of the list stored.
            TransactionManager.callInTransaction(getConnectionSource(), new Callable<Void>() { @Override public Void call() throws Exception {
                    for(FiltroCategoriaWS item : liste) {
                        if (item.getTipo().equals("CATEGORIA")) DBStorage.this.createOrUpdate(new CategoriaLite(
                                item, true));
                        else if(item.getTipo().equals("RUBRICACONSOTTOLIVELLI")) DBStorage.this.
                                createOrUpdate(new CategoriaLite(item, false));
                        else DBStorage.this.createOrUpdate(new RubricaLite(item));
                    }
                    Log.d("INFO", mode);
                    return null;
                }
            });
        } catch (SQLException e) {
            // The failure is only logged; the caller gets no sign that nothing was stored.
            Log.e("ERRORE_SALVATAGGIO", e.toString());
        }
    }

    //METODI PER LE RICERCHE
    public void salvaRicerca(Ricerca ricerca) {
        // Saves a search text once: if a Ricerca with the same ricerca value exists, only its date
        // is set to now and that row is saved; otherwise the given object is saved. Repeating a
        // search thus refreshes the stored row instead of adding a duplicate.
        Map<String, Object> map = new HashMap<>();
        map.put("ricerca", ricerca.getRicerca());
        try {
            Ricerca res = queryFirst(Ricerca.class, map);
            if (res != null) {
                res.setData(new Date());
                saveOrUpdate(res);
            } else saveOrUpdate(ricerca);
        } catch (SQLException e) {
            // An SQLException from the lookup or the save leaves the search unsaved, with only
            // this log line.
            Log.e("ERRORE", "ERRORE NEL VERIFICARE L'ESISTENZA DELLA RICERCA");
        }
    }

    /**
     * Appends to the caller's list the Regione, then Provincia, then Citta rows whose nome
     * contains queryText anywhere, so the raw list can hold mixed types. If a later query fails,
     * rows already added stay in the list.
     */
    public void doQueryLuoghi(ArrayList luoghi, String queryText) {
        try {
            Dao<Regione, Integer> regDao = getDao(Regione.class);
            Dao<Provincia, Integer> provDao = getDao(Provincia.class);
            Dao<Citta, Integer> comDao = getDao(Citta.class);
            // Single quotes are doubled first; for example l'a becomes the pattern %l''a%.
            luoghi.addAll(regDao.queryBuilder().where().like("nome", "%" + queryText.replaceAll("'", "''") + "%").query());
            luoghi.addAll(provDao.queryBuilder().where().like("nome", "%" + queryText.replaceAll("'", "''") + "%").query());
            luoghi.addAll(comDao.queryBuilder().where().like("nome", "%" + queryText.replaceAll("'", "''") + "%").query());
        } catch (SQLException sqlEx) {
            Log.e("ERRORE", "ERRORE NEL RECUPERARE LE INFORMAZIONI RELATIVI AI LUOGHI");
        }
    }

    /**
     * The same substring search as doQueryLuoghi, limited to Citta rows.
     */
    public void doQueryCitta(ArrayList luoghi, String queryText) {
        try {
            Dao<Citta, Integer> comDao = getDao(Citta.class);
            luoghi.addAll(comDao.queryBuilder().where().like("nome", "%" + queryText.replaceAll("'", "''") + "%").query());
        } catch (SQLException sqlEx) {
            Log.e("ERRORE", "ERRORE NEL RECUPERARE LE INFORMAZIONI RELATIVI AI LUOGHI");
        }
    }

    /**
     * Returns saved searches whose Ricerca column starts with queryText, sorted by ora ascending
     * when asc is true and descending otherwise; if the query fails the result is null, not an
     * empty list.
     */
    public List<Ricerca> doQueryRicerca(String queryText, boolean asc) {
        List<Ricerca> listaRicerche = null;
        try {
            Dao<Ricerca, Integer> ricDao = getDao(Ricerca.class);
            // SelectArg binds the pattern as a statement argument; for input au the pattern is
            // au%, matching any text that begins with au.
            listaRicerche = ricDao.queryBuilder().orderBy("ora", asc).where().like("Ricerca", new SelectArg(queryText + "%")).query();
        } catch (SQLException sqlEx) {
            Log.e("ERRORE", "ERRORE NEL RECUPERARE LE INFO RELATIVE ALLE RICERCHE SALVATE");
        }
        return listaRicerche;
    }

    /**
     * Generic prefix search over any entity: rows of classe whose field starts with queryText, or
     * null on failure. The cast is unchecked, so T must match classe, or a ClassCastException
     * appears later where elements are read.
     */
    public <T> List<T> queryLike(String field, String queryText, Class classe) {
        List<T> list = null;
        try {
            list = (List<T>) getDao(classe).queryBuilder().where().like(field, new SelectArg(queryText + "%")).query();
        } catch (SQLException sqlEx) {
            Log.e("ERRORE", "ERRORE NEL RECUPERARE I VALORI");
        }
        return list;
    }

}
