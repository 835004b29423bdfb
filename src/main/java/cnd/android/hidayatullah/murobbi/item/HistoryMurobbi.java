package cnd.android.hidayatullah.murobbi.item;

import cnd.android.hidayatullah.guru.item.History;

/**
 * One entry of the murobbi's prestasi history, with the same keys as the guru's History. The id is
 * the book (buku penghubung) id that the prestasi edit form loads.
 */
public class HistoryMurobbi extends History {
}
