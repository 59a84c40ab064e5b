/* Server stand-in: the older API's account endpoints (UserApi). */
package stub.server;

final class AccountHandlers {
    private AccountHandlers() {
    }

    static void register() {
    }
}
