package com.dranerel.lib.base.utils;

/**
 * Primes for the spec picker: each spec value gets its own prime, so a product of primes names
 * one combination of values.
 */
public final class PrimeUtils {
    private static final PrimeUtils INSTANCE = new PrimeUtils();

    private PrimeUtils() {
    }

    public static PrimeUtils getInstance() {
        return INSTANCE;
    }

    /** The n-th prime: getPrime(1) = 2, getPrime(2) = 3, getPrime(3) = 5. */
    public int getPrime(int n) {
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
