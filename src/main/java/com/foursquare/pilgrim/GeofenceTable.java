/*
 * Keeps geofences in an SQLite table with one row per venue id, storing list, area and venue
 * fields as JSON text. insertGeofences writes a whole batch inside one transaction, loadGeofences
 * reads every row back through GEOFENCE_MAPPER, and deleteGeofences empties the table.
 * GeofenceEventProcessor.replaceGeofences calls deleteGeofences and then insertGeofences, and
 * evaluateGeofences loads the rows on each location update.
 */
package com.foursquare.pilgrim;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.foursquare.api.types.GeofenceArea;
import com.foursquare.api.types.GeofenceV2;
import com.foursquare.api.types.Venue;
import com.foursquare.internal.util.FsLog;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import common.lib.core.data.db.BaseTable;
import common.lib.core.data.db.DbUtils;
import common.lib.core.data.db.Migration;
import common.lib.core.json.JsonHelper;

/* package */class GeofenceTable extends BaseTable {

  private static final String TABLE_NAME = "geofencesv2";

  @Override
  public int getLastSchemaChangedVersion() {
    return 43;
  }

  @Override
  public String getTableName() {
    // This literal must stay equal to TABLE_NAME and to the name inside the INSERT statement: the
    // table is created from this method, while loadGeofences, deleteGeofences and insertGeofences
    // use the constant or the hard-coded name.
    return "geofencesv2";
  }

  @Override
  public List<Migration> getMigrations() {
    return Collections.emptyList();
  }

  @Override
  public String getCreateTableSQL() {
    StringBuilder sb = new StringBuilder();

    sb.append("create table if not exists " + getTableName() + "(");

    // UNIQUE makes an insert fail when a venue id is already present. replaceGeofences clears the
    // table first, so only a duplicate within one batch reaches this.
    sb.append("venueid TEXT NOT NULL UNIQUE,");
    sb.append("categoryids TEXT,");
    sb.append("chainids TEXT,");
    sb.append("partnervenueid TEXT,");
    sb.append("geofence_area TEXT,");
    // Dwell time is in minutes: GeofenceEventProcessor passes it through TimeUnit.MINUTES.toMillis
    // before comparing it with elapsed event time.
    sb.append("dwell INTEGER,");
    sb.append("venue TEXT");

    sb.append(");");

    return sb.toString();
  }

  private static final String[] GEOFENCE_COLUMNS = {"venueid", "categoryids", "chainids", "partnervenueid", "geofence_area", "dwell", "venue"};

  private static final DbUtils.RowMapper<GeofenceV2> GEOFENCE_MAPPER = new DbUtils.RowMapper<GeofenceV2>() {

    @Override
    public GeofenceV2 map(Cursor c) {
      final String venueId = DbUtils.getString(c, "venueid");
      final String categoryIds = DbUtils.getString(c, "categoryids");
      final String chainIds = DbUtils.getString(c, "chainids");
      final String partnervenueId = DbUtils.getString(c, "partnervenueid");
      final String geofenceString = DbUtils.getString(c, "geofence_area");
      final long dwell = DbUtils.getLong(c, "dwell");
      final String venueString = DbUtils.getString(c, "venue");
      // The list, area and venue columns hold JSON written by insertGeofences and are parsed back
      // with matching TypeTokens. A type change on one side needs the same change on the other.
      return new GeofenceV2(venueId, JsonHelper.fromJson(categoryIds, new TypeToken<List<String>>() {
      }), JsonHelper.fromJson(chainIds, new TypeToken<List<String>>() {
      }), partnervenueId, JsonHelper.fromJson(geofenceString, new TypeToken<GeofenceArea>() {
      }), dwell, JsonHelper.fromJson(venueString, new TypeToken<Venue>() {
      }));
    }
  };

  // adapt query mapping to geofences
  static List<GeofenceV2> loadGeofences() {
    // Reads every row with no filter or ordering.
    return DbUtils.readAll(BaseTable.getReadableDatabase().query(TABLE_NAME, GEOFENCE_COLUMNS, null, null, null, null, null), GEOFENCE_MAPPER);
  }

  static void insertGeofences(List<GeofenceV2> geofences) {

    SQLiteDatabase db = BaseTable.getDatabase();
    SQLiteStatement stmt = null;
    try {
      // One transaction covers the whole batch. Any exception, such as a UNIQUE clash on venueid
      // or iterating a null list, skips setTransactionSuccessful. endTransaction then rolls back
      // every row of the batch, so the table keeps its earlier contents.
      db.beginTransaction();
      // Placeholder order matches bind indices 1 to 7 below.
      stmt = db.compileStatement("INSERT INTO geofencesv2 (venueid, categoryids, chainids, partnervenueid, geofence_area, dwell, venue) VALUES (?, ?, ?, ?, ?, ?, ?)");
      for (GeofenceV2 g : geofences) {
        DbUtils.bindString(stmt, 1, g.getVenueId());
        DbUtils.bindString(stmt, 2, JsonHelper.toJson(g.getCategoryIds(), new TypeToken<List<String>>() {
        }));
        DbUtils.bindString(stmt, 3, JsonHelper.toJson(g.getChainIds(), new TypeToken<List<String>>() {
        }));
        DbUtils.bindString(stmt, 4, g.getPartnerVenueId());
        DbUtils.bindString(stmt, 5, JsonHelper.toJson(g.getGeofence(), new TypeToken<GeofenceArea>() {
        }));
        stmt.bindLong(6, g.getDwellTime());
        DbUtils.bindString(stmt, 7, JsonHelper.toJson(g.getVenue(), new TypeToken<Venue>() {
        }));
        stmt.execute();
      }
      db.setTransactionSuccessful();
    } catch (Exception e) {
      FsLog.b("GeofencesV2 Table", "Failed to add geofencev2");
    } finally {
      if (stmt != null) {
        // The statement is closed before the transaction ends, on success and on failure alike.
        stmt.close();
      }
      db.endTransaction();
    }
  }

  static void deleteGeofences() {
    BaseTable.getDatabase().delete(TABLE_NAME, null, null);
  }
}
