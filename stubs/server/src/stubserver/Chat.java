// Part of the stand-in of the app's SOAP back end under stubs/: Utente_new.asmx chat (3.5).
package stubserver;

final class Chat {
    private Chat() {
    }

    static void register(BackEnd backEnd) {
    }
}
