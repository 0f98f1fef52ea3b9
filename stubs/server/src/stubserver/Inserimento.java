// Part of the stand-in of the app's SOAP back end under stubs/: annuncio.asmx create, modify, delete ads; Utente_new.asmx own ads (2.4, 2.5, 3.3).
package stubserver;

final class Inserimento {
    private Inserimento() {
    }

    static void register(BackEnd backEnd) {
    }
}
