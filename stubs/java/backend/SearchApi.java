package backend;

/** The stand-in's paths for categories and search. */
class SearchApi {

    static void register(final Backend backend) {
    }
}
