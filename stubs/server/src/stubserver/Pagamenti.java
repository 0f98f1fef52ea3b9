// Part of the stand-in of the app's SOAP back end under stubs/: pagamento.asmx price list and payments (5) and the payment service (6).
package stubserver;

final class Pagamenti {
    private Pagamenti() {
    }

    static void register(BackEnd backEnd) {
    }
}
