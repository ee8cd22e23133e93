// Stand-in for the response-callback base class of an unidentified HTTP helper library that the app
// reaches under its shrunk name d.e.a.l (PostStatusCallback extends it): receives the response text.
package d.e.a;

public abstract class l {
    public l() {
    }

    /** Called on the main thread with the response body, or with the error text when the request failed. */
    public abstract void b(String result);
}
