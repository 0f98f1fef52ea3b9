package it.ixrafen.annuncilibrary.util;

import java.util.Calendar;

import okhttp3.MediaType;

/**
 * Shared constants of the ads library: the range picker values of the search screen and the body
 * type of the PayPal token call.
 */
public class Costanti {

    /**
     * Body type of the PayPal OAuth token request ("grant_type=client_credentials"). OkHttp sends the
     * body's type as Content-Type, so it matches the form encoding the request declares.
     */
    public static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");

    /*
     * Range picker values for Util.apriDialogPicker. The two arrays of a pair have the same length,
     * because the wheels are linked by index. Index 0 holds the "Da" / "A" placeholders, which
     * SearchActivity reads as an unset bound; every other entry is a plain integer string, so it
     * parses with Integer.parseInt.
     */

    // prezzo generico (immobili, terreni, commerciali, altro)
    public static final String[] PREZZO_DA = {"Da", "100", "250", "500", "1000", "2500", "5000", "10000", "25000",
            "50000", "75000", "100000", "150000", "200000", "300000", "500000", "1000000"};
    public static final String[] PREZZO_A = {"A", "100", "250", "500", "1000", "2500", "5000", "10000", "25000",
            "50000", "75000", "100000", "150000", "200000", "300000", "500000", "1000000"};

    // prezzo auto e moto
    public static final String[] PREZZO_MOTORI_DA = {"Da", "500", "1000", "2000", "3000", "5000", "7500", "10000",
            "15000", "20000", "25000", "30000", "40000", "50000", "75000", "100000"};
    public static final String[] PREZZO_MOTORI_A = {"A", "500", "1000", "2000", "3000", "5000", "7500", "10000",
            "15000", "20000", "25000", "30000", "40000", "50000", "75000", "100000"};

    // anno di immatricolazione, in descending order as Util.apriDialogPicker expects for "Anno"
    public static final String[] ANNO_DA = anni("Da");
    public static final String[] ANNO_A = anni("A");

    // chilometri
    public static final String[] KM_DA = {"Da", "5000", "10000", "20000", "30000", "50000", "75000", "100000",
            "125000", "150000", "200000", "250000"};
    public static final String[] KM_A = {"A", "5000", "10000", "20000", "30000", "50000", "75000", "100000",
            "125000", "150000", "200000", "250000"};

    // cilindrata (cc)
    public static final String[] CILINDRATA_DA = {"Da", "50", "125", "250", "400", "500", "600", "750", "900",
            "1000", "1200", "1500"};
    public static final String[] CILINDRATA_A = {"A", "50", "125", "250", "400", "500", "600", "750", "900",
            "1000", "1200", "1500"};

    // metri quadri
    public static final String[] METRI_DA = {"Da", "20", "40", "60", "80", "100", "120", "150", "200", "250",
            "300", "500", "1000"};
    public static final String[] METRI_A = {"A", "20", "40", "60", "80", "100", "120", "150", "200", "250",
            "300", "500", "1000"};

    // numero stanze
    public static final String[] STANZE_DA = {"Da", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    public static final String[] STANZE_A = {"A", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};

    private static final int PRIMO_ANNO = 1960;

    /**
     * The placeholder followed by the years from the current one down to PRIMO_ANNO.
     */
    private static String[] anni(String placeholder) {
        int annoCorrente = Calendar.getInstance().get(Calendar.YEAR);
        String[] anni = new String[annoCorrente - PRIMO_ANNO + 2];
        anni[0] = placeholder;
        for (int i = 1; i < anni.length; i++)
            anni[i] = String.valueOf(annoCorrente - i + 1);
        return anni;
    }
}
