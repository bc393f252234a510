package backend;

/** The stand-in's paths for my orders and order detail. */
class MyOrderApi {

    static void register(final Backend backend) {
    }
}
