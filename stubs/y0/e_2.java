// Stand-in for a transport runtime's store section (not served): kind 1 cleans the store up.
package y0;

import z0.g_2;

public final class e_2 implements Runnable {
    public final g_2 store;
    public final int kind;

    public e_2(g_2 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            store.a();
        }
    }
}
