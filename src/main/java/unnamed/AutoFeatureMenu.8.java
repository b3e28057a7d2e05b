package unnamed;

public class AutoFeatureMenu
        implements MenuActionListener,
        MenuCallback {

    /**
     * Itera sobre o array de Sets que foi passado no parâmetro e conta cada
     * Set no array correspondente ao seu nome, conforme o reino atual.
     */
    private void distributeItems(
            EffectSet[] effectSets,
            int[] first,
            int[] second,
            int[] third,
            int[] fourth,
            int[] fifth) {

        // The realm name must match exactly. Each realm maps its own five name prefixes onto the
        // same five tally arrays, from first to fifth.
        if (Context.getCurrentRealm().getName().equals("TĐ")) {
            for (EffectSet eSet : effectSets) {
                // Null entries are skipped, and both slots 1 and 2 must be filled. Their items are
                // read with no null check, and slots must have at least three entries.
                if (eSet != null
                        && eSet.slots[1] != null
                        && eSet.slots[2] != null) {
                    // Only sets whose info.size is 4 or less are counted.
                    if (eSet.info.size <= 4) {
                        // Branches are tried in order and the first matching prefix wins, so a set
                        // reaches at most one tally, even when slots 1 and 2 carry different set
                        // names. The test is a case-sensitive prefix match.
                        if (eSet.slots[1].item.name.startsWith("Set Sôngôku")
                                || eSet.slots[2].item.name.startsWith("Set Sôngôku")) {
                            incrementTally(first, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Thần Vũ Trụ")
                                || eSet.slots[2].item.name.startsWith("Set Thần Vũ Trụ")) {
                            incrementTally(second, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Thên")
                                || eSet.slots[2].item.name.startsWith("Set Thên")) {
                            incrementTally(third, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Gohan")
                                || eSet.slots[2].item.name.startsWith("Set Gohan")) {
                            incrementTally(fourth, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Kirin")
                                || eSet.slots[2].item.name.startsWith("Set Kirin")) {
                            incrementTally(fifth, eSet);
                        }
                    }
                }
            }
        } else if (Context.getCurrentRealm().getName().equals("XD")) {
            for (EffectSet eSet : effectSets) {
                if (eSet != null
                        && eSet.slots[1] != null
                        && eSet.slots[2] != null) {
                    if (eSet.info.size <= 4) {
                        if (eSet.slots[1].item.name.startsWith("Set Kakarot")
                                || eSet.slots[2].item.name.startsWith("Set Kakarot")) {
                            incrementTally(first, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Ca Đíc")
                                || eSet.slots[2].item.name.startsWith("Set Ca Đíc")) {
                            incrementTally(second, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Cađic M")
                                || eSet.slots[2].item.name.startsWith("Set Cađic M")) {
                            incrementTally(third, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Gohan")
                                || eSet.slots[2].item.name.startsWith("Set Gohan")) {
                            incrementTally(fourth, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Nappa")
                                || eSet.slots[2].item.name.startsWith("Set Nappa")) {
                            incrementTally(fifth, eSet);
                        }
                    }
                }
            }
        } else {
            // Any realm name other than the two above, including an unexpected one, uses this
            // list.
            for (EffectSet eSet : effectSets) {
                if (eSet != null
                        && eSet.slots[1] != null
                        && eSet.slots[2] != null) {
                    if (eSet.info.size <= 4) {
                        if (eSet.slots[1].item.name.startsWith("Set Picolo")
                                || eSet.slots[2].item.name.startsWith("Set Picolo")) {
                            incrementTally(first, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Pikkoro Daimao")
                                || eSet.slots[2].item.name.startsWith("Set Pikkoro Daimao")) {
                            incrementTally(second, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Ốc tiêu")
                                || eSet.slots[2].item.name.startsWith("Set Ốc tiêu")) {
                            incrementTally(third, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Gohan")
                                || eSet.slots[2].item.name.startsWith("Set Gohan")) {
                            // "Set Gohan" feeds the fourth tally in every realm.
                            incrementTally(fourth, eSet);

                        } else if (eSet.slots[1].item.name.startsWith("Set Nail chiến binh")
                                || eSet.slots[2].item.name.startsWith("Set Nail chiến binh")) {
                            incrementTally(fifth, eSet);
                        }
                    }
                }
            }
        }
    }

}
