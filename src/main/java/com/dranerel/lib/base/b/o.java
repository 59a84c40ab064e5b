package com.dranerel.lib.base.b;

/**
 * Primes for the spec picker: each spec value gets its own prime, so a product of primes names
 * one combination of values.
 */
public final class o {
    private static final o INSTANCE = new o();

    private o() {
    }

    public static o a() {
        return INSTANCE;
    }

    /** The n-th prime: b(1) = 2, b(2) = 3, b(3) = 5. */
    public int b(int n) {
        int found = 0;
        int candidate = 1;
        while (found < n) {
            candidate++;
            boolean prime = true;
            for (int d = 2; d * d <= candidate; d++) {
                if (candidate % d == 0) {
                    prime = false;
                    break;
                }
            }
            if (prime) {
                found++;
            }
        }
        return candidate;
    }
}
