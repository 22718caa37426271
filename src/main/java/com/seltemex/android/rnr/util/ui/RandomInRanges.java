/*
 * Picks a random integer from an inclusive range by storing every value from min to max in a list
 * and returning the element at a random index; main prints one draw between 5 and 10.
 */
package com.seltemex.android.rnr.util.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomInRanges {

    private final List<Integer> range = new ArrayList<Integer>();

    public RandomInRanges(int min, int max) {
        addRange(min, max);
    }

    final void addRange(int min, int max) {
        for (int i = min; i <= max; i++) {
            range.add(Integer.valueOf(i));
        }
    }

    public int getRandom() {
        // With min greater than max the list is empty and nextInt(0) throws
        // IllegalArgumentException.
        return range.get(new Random().nextInt(range.size()));
    }

    public static void main(String[] args) {
        RandomInRanges rir = new RandomInRanges(5, 10);
        System.out.println(rir.getRandom());
    }
}
