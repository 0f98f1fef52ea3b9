// Part of the stand-in of the app's SOAP back end under stubs/: annuncio.asmx voice ads (HomeSelfresh, CreaAudioAnnuncio).
package stubserver;

final class Vocali {
    private Vocali() {
    }

    static void register(BackEnd backEnd) {
    }
}
