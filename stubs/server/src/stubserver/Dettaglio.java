// Part of the stand-in of the app's SOAP back end under stubs/: annuncio.asmx ad detail, photos and report; Utente_new.asmx favourites (2.3, 2.5, 3.2).
package stubserver;

final class Dettaglio {
    private Dettaglio() {
    }

    static void register(BackEnd backEnd) {
    }
}
