/*
 * Stand-in for the listener of the MaterialShowcaseView library (a tutorial overlay), which no
 * registry here serves.
 */
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView view);

    void onShowcaseDismissed(MaterialShowcaseView view);
}
