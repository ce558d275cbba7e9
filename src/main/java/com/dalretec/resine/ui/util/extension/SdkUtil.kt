/*
 * Maps each Android API level from 1 to 36 to a release name string.
 */
package com.dalretec.resine.ui.util.extension

/**
 * linkedMapOf keeps insertion order, so iteration runs from the newest level, 36, down to 1; a
 * lookup such as SDK_MAP[30] gives "Android 11", and an unlisted level gives null.
 */
val SDK_MAP = linkedMapOf(
    36 to "Android 16",
    35 to "Android 15",
    34 to "Android 14",
    33 to "Android 13",
    32 to "Android 12.1L",
    31 to "Android 12",
    30 to "Android 11",
    29 to "Android 10",
    28 to "Android 9",
    27 to "Android 8.1",
    26 to "Android 8.0",
    25 to "Android 7.1/7.1.1",
    24 to "Android 7.0",
    23 to "Android 6.0",
    22 to "Android 5.1.1",
    21 to "Android 5.0",
    20 to "Android 4.4W",
    19 to "Android 4.4",
    18 to "Android 4.3",
    17 to "Android 4.2/4.2.2",
    16 to "Android 4.1/4.1.1",
    15 to "Android 4.0.3/4.0.4",
    14 to "Android 4.0/4.0.1/4.0.2",
    13 to "Android 3.2",
    12 to "Android 3.1.\u0445",
    11 to "Android 3.0.\u0445 ",
    10 to "Android 2.3.3/2.3.4",
    9 to "Android 2.3/2.3.1/2.3.2",
    8 to "Android 2.2.\u0445",
    7 to "Android 2.1.x",
    6 to "Android 2.0.1",
    5 to "Android 2.0",
    4 to "Android 1.6",
    3 to "Android 1.5",
    2 to "Android 1.1",
    1 to "Android 1.0",
)
