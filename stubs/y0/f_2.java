// Stand-in for a transport runtime's store section (not served): schedules the chain again through
// the owner's scheduler, one attempt later.
package y0;

import s0.i_2;

public final class f_2 implements Runnable {
    public final m2.a_2 owner;
    public final i_2 chain;
    public final int attempt;

    public f_2(m2.a_2 owner, i_2 chain, int attempt) {
        this.owner = owner;
        this.chain = chain;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        owner.d.j(chain, attempt + 1, false);
    }
}
