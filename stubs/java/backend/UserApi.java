package backend;

/** The stand-in's paths for user profile, version and feedback. */
class UserApi {

    static void register(final Backend backend) {
    }
}
