// Part of the stand-in of the app's SOAP back end under stubs/: Utente_new.asmx account and saved searches (3.1, 3.4).
package stubserver;

final class Utenti {
    private Utenti() {
    }

    static void register(BackEnd backEnd) {
    }
}
