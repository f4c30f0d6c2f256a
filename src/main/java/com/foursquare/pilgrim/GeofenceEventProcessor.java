package com.foursquare.pilgrim;

import android.content.Context;

import com.foursquare.api.FoursquareLocation;
import com.foursquare.api.types.GeofenceArea;
import com.foursquare.api.types.GeofenceEvent;
import com.foursquare.api.types.GeofenceEventType;
import com.foursquare.api.types.GeofenceV2;
import com.foursquare.internal.api.types.BackgroundWakeupSource;
import com.foursquare.internal.api.types.VenueConfirmationResult;
import com.foursquare.internal.network.NetworkResponse;
import com.foursquare.internal.network.RequestExecutor;
import com.foursquare.internal.util.ByteUtils;
import com.foursquare.internal.util.CollectionUtils;
import com.foursquare.internal.util.ConnectivityChecker;
import com.foursquare.internal.util.Encoder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.lib.core.json.JsonHelper;

/* package */ class GeofenceEventProcessor extends BaseWakeupHandler {



  @Override
  /* package */ void register(Context context, ServiceHub.Components context2) {
    super.register(context, context2);
    context2.listeners().add(new GeofenceChangeListener(this));
  }

  @Override
  /* package */ void onLocationUpdate(Context c, FoursquareLocation l, BackgroundWakeupSource s, LocationDispatcher.Callback callback) {
    try {
      // Skip low accuracy fixes while they are configured to be ignored.
      if (services.config().ignoreLowAccuracyFixes() && l.getAccuracy() >= 300) {
        return;
      }
      // Geofences are checked before the venue area, and only for fixes that pass the accuracy
      // filter above.
      evaluateGeofences(c, l);
      processVenueArea(l);
    } catch (Exception e) {
      services.errorReporter().reportException(e);
    }
  }

  @Override
  /* package */ void onReset(Context c) {
    resetGeofences();
  }

  /* package */ void processVenueArea(FoursquareLocation l) {
    // read the stored venue area
    final String areaStr = services.prefs().getVenueArea();

    // No stored venue area means there is nothing to have left.
    if (areaStr == null) {
      return;
    }
    // schedule a venue area job when the location has left the area and none is pending
    final GeofenceArea v = JsonHelper.fromJson(areaStr, new TypeToken<GeofenceArea>(){});
    if (LocationUtils.hasLeftArea(v, l) && !VenueAreaJob.isScheduled()) {
      VenueAreaJob.newJob(services.prefs().getVenueAreaJobInput()).schedule();
    }
  }

  /* package */ void evaluateGeofences(Context c, FoursquareLocation location) {
    // load geofences from database
    final List<GeofenceV2> geofences = GeofenceTable.loadGeofences();
    if (CollectionUtils.isEmpty(geofences)) {
      return;
    }

    // events emitted
    final List<GeofenceEvent> geofenceEvents = new ArrayList<GeofenceEvent>();

    // Dwell is measured from the fix's own time, which matches how addEvent timestamps its
    // records, not from the wall clock.
    final long currentTime = location.getTime();

    // True when we want to avoid likely noisy low accuracy fixes from being used to determine if
    // when a user entered/dwelled
    final boolean isGoodAccuracyLocation = services.config().ignoreLowAccuracyFixes();

    // process events
    for (GeofenceV2 f : geofences) {
      // get previous geofence state
      final GeofenceEventRecord lastVisit = getLastVisit(f.getVenueId());

      // if there's no previous visit or the previous visit was EXIT, and the location is inside the geofence, we have a new ENTRANCE
      if ((lastVisit == null || lastVisit.getEventType() == GeofenceEventType.EXIT) && LocationUtils.isInside(f.getGeofence(), location, isGoodAccuracyLocation)) {
        // Each venue's latest record decides its state: none or EXIT, then ENTRANCE, then DWELL,
        // then EXIT.
        addEvent(GeofenceEventType.ENTRANCE, f, location, geofenceEvents);
      }

      // if there's a previous ENTRANCE, and it's above the dwell time, and the location is inside the fence, we have a new DWELL
      else if (lastVisit != null && lastVisit.getEventType() == GeofenceEventType.ENTRANCE && LocationUtils.isInside(f.getGeofence(), location, isGoodAccuracyLocation)) {
        // Dwell time is in minutes. For example, 5 means more than 300000 ms after the ENTRANCE.
        // The DWELL record written here stops this branch matching again on later fixes.
        if (currentTime - lastVisit.getTimestamp() > TimeUnit.MINUTES.toMillis(f.getDwellTime())) {
          addEvent(GeofenceEventType.DWELL, f, location, geofenceEvents);
          // Geofence Venue confirmation
          if (services.config().isVenueConfirmationEnabled()) {
            // When offline, confirmation is handed to a job instead of making a network call.
            if (!ConnectivityChecker.getInstance().isConnected(c)) {
              EvernoteVenueConfirmationJob.newJob(lastVisit.getVenueId(),f,location).schedule();
            } else if (confirmVenue(lastVisit.getVenueId(), location)) {
              addEvent(GeofenceEventType.VENUE_CONFIRMED, f, location, geofenceEvents);
            }
          }
        }
      }

      // if there's a previous visit that is entrance, dwell or venue confirmed, and the location is not in the fence, we have a new EXIT
      else if (lastVisit != null &&
          (lastVisit.getEventType() == GeofenceEventType.DWELL || lastVisit.getEventType() == GeofenceEventType.ENTRANCE || lastVisit.getEventType() == GeofenceEventType.VENUE_CONFIRMED) &&
          LocationUtils.isOutside(f.getGeofence(), location)) {
        // Leaving any one geofence cancels every pending confirmation job, not only this venue's.
        EvernoteVenueConfirmationJob.cancelAll();
        addEvent(GeofenceEventType.EXIT, f, location, geofenceEvents);

      }
    }

    // publish events
    notifyGeofenceEvents(c, geofenceEvents);
  }

  /* package */ void notifyGeofenceEvents(Context c, List<GeofenceEvent> geofenceEvents) {
    // With no events there is no app notification and no job.
    if (CollectionUtils.isEmpty(geofenceEvents)) {
      return;
    }

    // notify the user's app
    final PilgrimSdkGeofenceEventNotification geofenceEventNotification = new PilgrimSdkGeofenceEventNotification(geofenceEvents);
    // A failure in the app's handler is reported and logged, and the event job below is still
    // scheduled.
    try {
      services.options().notificationHandler().handleGeofenceEventNotification(c, geofenceEventNotification);
    } catch (Exception e) {
      services.errorReporter().reportException(e);
      try {
        // A failure in the exception logger itself is swallowed so the log line and the job still
        // run.
        services.options().exceptionLogger().logException(e);
      } catch (Exception e1) {
      }
      services.logger().log(LogLevel.ERROR, "There was an exception while handling a notification", e);
    }

    // schedule a job with the encoded events
    GeofenceEventJob.newJob(encodeEvents(geofenceEvents)).schedule();

  }

  /**
   * The events go through JSON, then bytes, then the Encoder. A null byte result returns null.
   */
  private static String encodeEvents(List<GeofenceEvent> l) {
    byte[] data = ByteUtils.toBytes(JsonHelper.toJson(l, new TypeToken<List<GeofenceEvent>>(){}));
    if (data == null) {
      return null;
    }
    return new String(Encoder.encode(data));
  }

  /* package */ void resetGeofences() {
    // clear the stored geofence data, the geofences and their recorded events
    services.prefs().setGeofenceData(null);
    GeofenceTable.deleteGeofences();
    GeofenceEventTable.deleteAll();
  }

  /* package */ void replaceGeofences(List<GeofenceV2> newGeofences) {
    // Old rows are deleted first because venueid is UNIQUE, so inserting an existing venue again
    // would fail.
    GeofenceTable.deleteGeofences();
    GeofenceTable.insertGeofences(newGeofences);
    GeofenceEventTable.prune();
  }

  /* package */ boolean confirmVenue(String venueId, FoursquareLocation location) {
    // Null input, an unsuccessful or missing response, a missing result and any exception all
    // count as not confirmed.
    if (venueId == null || location == null) {
      return false;
    }
    try {
      final NetworkResponse r = RequestExecutor.getInstance().execute(
          RequestFactory.getInstance().venueConfirmation(location, venueId));
      if (r != null && r.isSuccessful()) {
        final VenueConfirmationResult response = (VenueConfirmationResult) r.getResult();
        if (response == null) {
          return false;
        }
        return response.isConfirmed();
      } else {
        return false;
      }
    } catch (Exception e) {
      return false;
    }
  }

  /* package */ void addEvent(GeofenceEventType eventType, GeofenceV2 f, FoursquareLocation location, List<GeofenceEvent> eventsOut) {
    final GeofenceEvent event = new GeofenceEvent(f.getVenueId(), eventType, f.getCategoryIds(), f.getChainIds(), f.getPartnerVenueId(),
        f.getGeofence(), f.getVenue(), location);
    // The stored record becomes this venue's state for the next evaluation.
    GeofenceEventTable.insert(new GeofenceEventRecord(f.getVenueId(), eventType, location.getTime(), location));
    eventsOut.add(event);
  }

  /**
   * The first record returned is taken as the latest. Null means the venue has no events and
   * counts as not inside.
   */
  private static GeofenceEventRecord getLastVisit(String venueId) {
    final List<GeofenceEventRecord> visits = GeofenceEventTable.getEvents(venueId);
    if (CollectionUtils.isEmpty(visits)) {
      return null;
    }
    return visits.get(0);
  }

}
