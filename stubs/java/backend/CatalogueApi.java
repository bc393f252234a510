package backend;

/** The stand-in's paths for home, promotions and commodity detail. */
class CatalogueApi {

    static void register(final Backend backend) {
    }
}
