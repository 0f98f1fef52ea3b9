package it.ixrafen.silibrary.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import it.ixrafen.silibrary.R;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private Context ctx;

    /**
     * Costruttore dell'helper. Il database viene aperto in creazione per controllare se è
     * necessario l'aggiornamento
     *
     * @param ctx Contesto dell'applicazione
     * @param DATABASE_VERSION Versione del database
     * @param DATABASE_NAME Nome del database
     */
    public DatabaseHelper(Context ctx, int DATABASE_VERSION, String DATABASE_NAME) {
        // The null cursor factory keeps the default cursors; the config resource spares ORMLite
        // from scanning annotations at runtime.
        super(ctx,DATABASE_NAME,null,DATABASE_VERSION, R.raw.ormlite_config);
        this.ctx = ctx;
        // Opening the database here makes onCreate or onUpgrade run as soon as the helper is built
        // instead of at the first query.
        getWritableDatabase();
    }

    /**
     * Create map
     *
     * @param key   key
     * @param value value
     * @return Map
     */
    public static HashMap<String, Object> where(String key, Object value){
        // A single-entry map meant for query and queryFirst; callers needing several conditions
        // must add further keys themselves.
        HashMap<String,Object> map = new HashMap<>();
        map.put(key,value);
        return map;
    }

    /**
     * Recupera tutte le istanze di un dato modello
     *
     * @param classReference Classe del modello di cui si vuole implementare il recupero delle istanze.
     * @return List<T>
     */
    public <T> List<T> getAll(Class<T> classReference) throws SQLException {
        return getDao(classReference).queryForAll();
    }

    /**
     * Recupera tutte le istanze del modello dato facendo dato un ordinamento.
     *
     * @param classReference Classe del modello di cui si vuole implementare il recupero delle istanze.
     * @param sortingKey Campo di ordinamento.
     * @param isAscending Ordinamento ascendente.
     * @return List<T>
     */
    public <T> List<T> getAllOrdered(Class<T> classReference, String sortingKey, boolean isAscending){
        try {
            // Returns null instead of an empty list when the query fails, so callers must check
            // for null.
            return getDao(classReference).queryBuilder().orderBy(sortingKey,isAscending).query();
        } catch (SQLException e) {
            Log.e("ERRORE","ERRORE NEL RECUPERARE LA LISTA");
            return null;
        }
    }

    /**
     * Method used to create and write objects to the database
     *
     * @param classReference Class to be managed
     * @param value one object
     */
    public <T> void fillObject(Class<T> classReference, T value) throws SQLException {
        // createOrUpdate inserts when the id is absent from the table and updates the existing row
        // otherwise.
        getDao(classReference).createOrUpdate(value);
    }

    /**
     * Method used to create a collection of objects to the database
     *
     * @param classReference Class to be managed
     * @param values collection of object
     */
    public <T> void fillObjects(Class<T> classReference, Collection<T> values) throws SQLException {
        Dao<T,?> dao = getDao(classReference);
        // Each object is written in its own statement with no surrounding transaction, so a
        // failure leaves the earlier objects saved.
        for (T value:values) {
            dao.createOrUpdate(value);
        }
    }

    /**
     * Get one object of the type given by the specified id
     *
     * @param classReference Class to query
     * @param id Id of the object to retrieve
     * @return object of the given type retrieved from the database
     */
    public <T> T getById(Class<T> classReference, Integer id){
        try {
            // The id type is assumed to be Integer; a model with a different id type still
            // compiles because getDao is generic.
            Dao<T, Integer> dao = getDao(classReference);
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Metodo che tesetualmente recupera l'elenco di un DBObject.
     *
     * @param classReference Classe di cui recuperare l'elenco di oggetti
     * @return elenco degli oggetti recuperati
     */

    public <T> List<T> elenco(Class<T> classReference){
        try {
            return getDao(classReference).queryForAll();
        } catch (SQLException e) {
            Log.e("ERROR","Errore nel recuperare l'elenco richiesto");
            return null;
        }
    }

    /**
     * Metodo che recuperano elenchi basati su parametri di schearca.
     * Ad esempio, in un database di eventi può essere utilizzato per
     * recuperare tutti gli eventi di una specifica data.
     *
     * @param classReference Classe del modello di cui recuperare l'elenco {@link List} degli oggetti.
     * @param fieldValues Mappa di parametri costituita da {@link String} indicante il keyname per la ricerca e valore
     * {@link Object} costituente il valore con cui confrontare il parametro espresso nel keyName.
     * @param <T> Tipo del modello che si desidera recuperare.
     * @return {@link List} con gli elementi di tipo T retrieved
     */
    public <T> List<T> query(Class<T> classReference, Map<String,Object> fieldValues) throws SQLException {
        Dao<T,?> dao = getDao(classReference);
        // All map entries are combined with AND; an empty map matches every row.
        return dao.queryForFieldValues(fieldValues);
    }








    public <T> List<T> queryWhere(Class<T> classReference, String key, Object value){
        try {
            return getDao(classReference).queryBuilder().where().eq(key, value).query();
        } catch (SQLException e) {
            Log.e("ERRORE","ERRORE NEL RECUPEARE I DATI");
            return null;
        }
    }


    public <T> List<T> queryNot(Class<T>classReference, String key, int value) throws SQLException {
        return getDao(classReference).queryBuilder().where().ne(key, value).query();
    }

    /**
     * Fetches every matching row and keeps only the first, so the order follows whatever the
     * database returns.
     */
    public <T> T queryFirst(Class<T> classReference, Map<String, Object> toMatch) throws SQLException {
        List<T> elenco =  getDao(classReference).queryForFieldValues(toMatch);
        // Returns null when no row matches.
        if(elenco.size() > 0)
            return elenco.get(0);
        else
            return null;
    }



    /**
     * Method used to create and write objects to the database
     *
     * @param value one object
     */
    public <T> void createOrUpdate(T value) throws SQLException {
        // The DAO is picked from the runtime class, so a subclass instance uses the subclass's
        // DAO; a null value throws NullPointerException.
        getDao((Class<T>)value.getClass()).createOrUpdate(value);
    }

    /**
     * Salva tutti gli elementi della lista in un'unica transazione.
     *
     * @param items Elementi da salvare
     * @param message Messaggio scritto nel log a salvataggio completato
     */
    public <T> void store(final List<T> items, final String message) {
        try {
            // All items are written in one transaction: if any write fails, none of them are kept
            // and only the log records it.
            TransactionManager.callInTransaction(getConnectionSource(),
                    new Callable<Void>() {
                        public Void call() throws Exception {
                            for (T item : items) {
                                createOrUpdate(item);
                            }
                            Log.d("INFO", message);
                            return null;
                        }
                    });
        } catch (SQLException e) {
            Log.e("ERRORE_SALVATAGGIO",e.toString());
        }
    }


    /**
     * Metodo di salvataggio di un dato oggetto.
     *
     * @param obj Oggetto da salvare
     * @param <T> Tipo dell'oggetto da salvare
     */
    public <T> void saveOrUpdate(T obj){
        try {
            // Same as createOrUpdate, but errors are logged instead of thrown.
            getDao((Class<T>)obj.getClass()).createOrUpdate(obj);
        } catch (SQLException e) {
            Log.e("ERRORE",e.toString());
        }
    }

    /**
     * Methodo che cancella un dato oggetto avente un specifico id.
     *
     * @param classReference Classe del modello di cui si vuole eliminare un'istanza
     * @param value Id del modello che si vuole eliminare
     * @param <T> Tipo del modello
     */
    public <T> void deleteById(Class<T> classReference, Object value)  {
        try {
            Dao<T, Object> dao = getDao(classReference);
            dao.deleteById(value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Metodo implementato per eliminare tutti gli elementi costituenti
     * una particolare collezione.
     *
     * @param classReference Classe di cui si vuole eliminare la collezione
     */
    public <T> void deleteAll(Class<T> classReference){
        try {
            // A DeleteBuilder with no where clause removes every row of the table.
            getDao(classReference).deleteBuilder().delete();
        } catch (SQLException e) {
            Log.e("ERRORE",e.toString());
        }

    }

    @Override
    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    @Override
    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

}
