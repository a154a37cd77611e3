/*
 * Stand-in for the listener of a showcase (tutorial overlay) library that no registry here serves,
 * under the short names the app calls. a: the showcase is displayed; b: it is dismissed.
 */
package t.a.a.a;

public interface e_2 {
    void a(f_2 view);

    void b(f_2 view);
}
