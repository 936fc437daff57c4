package com.calvilor.launcher.db;

import android.content.ContentUris;
import android.net.Uri;

/**
 * Splits a provider URI into its table and, for a URI that ends in a row id, the where clause
 * that selects that row.
 */
class ProviderUri {
    public final String table;
    public final String where;
    public final String[] args;

    ProviderUri(Uri uri, String where, String[] args) {
        if (uri.getPathSegments().size() == 1) {
            this.table = uri.getPathSegments().get(0);
            this.where = where;
            this.args = args;
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (where != null && where.length() > 0) {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        } else {
            this.table = uri.getPathSegments().get(0);
            this.where = "_id=" + ContentUris.parseId(uri);
            this.args = null;
        }
    }

    ProviderUri(Uri uri) {
        if (uri.getPathSegments().size() == 1) {
            this.table = uri.getPathSegments().get(0);
            this.where = null;
            this.args = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }
}
