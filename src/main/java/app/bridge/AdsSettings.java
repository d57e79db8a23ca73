/*
 * Each node is fixed at construction; following linked walks the chain onward from this page.
 */
package app.bridge;

// A page and the chain of pages it links to.
public final class AdsSettings {
    public final PageInfo page;
    public final AdsSettings linked;

    public AdsSettings(PageInfo page, AdsSettings linked) {
        this.page = page;
        this.linked = linked;
    }
}
