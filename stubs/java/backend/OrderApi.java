package backend;

/** The stand-in's paths for order confirmation and payment. */
class OrderApi {

    static void register(final Backend backend) {
    }
}
