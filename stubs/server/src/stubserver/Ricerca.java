// Part of the stand-in of the app's SOAP back end under stubs/: annuncio.asmx lists, search and count (SERVER-CONTRACT 2.2).
package stubserver;

final class Ricerca {
    private Ricerca() {
    }

    static void register(BackEnd backEnd) {
    }
}
