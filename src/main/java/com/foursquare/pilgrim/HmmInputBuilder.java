/*
 * Builds a numeric feature matrix from a list of sensor readings that carry a location, nearby
 * Wi-Fi networks and a motion reading. buildFeatureMatrix walks the model's features in order, and
 * each feature type fills its columns from currentBlock onward with one series per time lag. The
 * series are windowed distances over raw or smoothed locations, exponentially filtered speeds,
 * Wi-Fi comparisons against a recent earlier reading, or one-hot motion categories. The matrix has
 * one row fewer than there are readings. Series whose first entry stands for the first reading are
 * shifted up by one through setColumn's hasDummy flag.
 */
package com.foursquare.pilgrim;

import android.util.Pair;

import com.foursquare.api.FoursquareLocation;
import com.foursquare.api.types.HmmJsonModel;
import com.foursquare.internal.api.types.GoogleMotionReading;
import com.foursquare.internal.util.CollectionUtils;
import com.foursquare.internal.util.Func;
import com.foursquare.internal.util.GeoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

/* package */ final class HmmInputBuilder {

  private static final Func<SensorHistory.Reading, FoursquareLocation> LOCATION_MAPPER = new Func<SensorHistory.Reading, FoursquareLocation>() {
    @Override
    public FoursquareLocation call(SensorHistory.Reading reading) {
      return reading.location;
    }
  };

  private final List<SensorHistory.Reading> motionReadings;
  private final List<FoursquareLocation> locations;

  /* package */ HmmInputBuilder(List<SensorHistory.Reading> readings) {
    motionReadings = readings;
    // Locations are extracted once here, in reading order, so every location-based series lines up
    // index for index with motionReadings.
    locations = CollectionUtils.map(readings, LOCATION_MAPPER);
  }

  private List<Double> speedSeries(double lag) throws Exception {
    final List<FoursquareLocation> locations = smoothLocations(this.locations);
    return windowedSpeeds(locations, lag);
  }

  /**
   * For each reading, compares it with the latest earlier reading at most lag seconds older.
   * Entries in the cache with a non-positive time gap or an age above lag are dropped, and the
   * last survivor is the comparison partner. With lag 60 and readings at 0 s, 30 s and 100 s, the
   * 30 s reading pairs with 0 s, while at 100 s both cached entries are dropped and NaN is
   * recorded.
   */
  private List<Double> wifiSimilarity(final double lag) {
    final List<SensorHistory.Reading> cache = new ArrayList<SensorHistory.Reading>();
    final List<Double> similarity = new ArrayList<Double>();
    for (final SensorHistory.Reading reading : motionReadings) {
      SensorHistory.Reading closestPreviousReading = null;
      final ListIterator<SensorHistory.Reading> iterator = cache.listIterator();
      while (iterator.hasNext()) {
        final SensorHistory.Reading previousReading = iterator.next();
        final long timeDiff = LocationUtils.getTimeMillis(reading.location) - LocationUtils.getTimeMillis(previousReading.location);
        // Whole seconds are truncated, so a gap of 60.9 s counts as 60 and still passes a lag of
        // 60.
        final long secondsDiff = TimeUnit.MILLISECONDS.toSeconds(timeDiff);
        if (timeDiff <= 0 || secondsDiff > lag) {
          iterator.remove();
        } else {
          closestPreviousReading = previousReading;
        }
      }
      if (closestPreviousReading == null) {
        // NaN marks readings with no partner. The first reading always gets NaN, which is the
        // dummy entry setColumn later skips.
        similarity.add(Double.NaN);
      } else {
        similarity.add(WifiFeatures.numNetworks(reading.networks, closestPreviousReading.networks));
      }
      cache.add(reading);
    }

    return similarity;
  }

  /**
   * Uses the same lag window as wifiSimilarity, but records WifiFeatures.pctNetworksSame for the
   * pair instead of numNetworks.
   */
  private List<Double> cellSimilarity(final double lag) {
    final List<SensorHistory.Reading> cache = new ArrayList<SensorHistory.Reading>();
    final List<Double> similarity = new ArrayList<Double>();
    for (final SensorHistory.Reading reading : motionReadings) {
      SensorHistory.Reading closestPreviousReading = null;
      final ListIterator<SensorHistory.Reading> iterator = cache.listIterator();
      while (iterator.hasNext()) {
        final SensorHistory.Reading previousReading = iterator.next();
        final long timeDiff = LocationUtils.getTimeMillis(reading.location) - LocationUtils.getTimeMillis(previousReading.location);
        final long secondsDiff = TimeUnit.MILLISECONDS.toSeconds(timeDiff);
        if (timeDiff <= 0 || secondsDiff > lag) {
          iterator.remove();
        } else {
          closestPreviousReading = previousReading;
        }
      }
      if (closestPreviousReading == null) {
        similarity.add(Double.NaN);
      } else {
        similarity.add(WifiFeatures.pctNetworksSame(reading.networks, closestPreviousReading.networks));
      }
      cache.add(reading);
    }

    return similarity;
  }

  /**
   * Uses the same lag window as wifiSimilarity. Without shared networks, it records the plain
   * geographic distance to the partner reading.
   */
  private List<Double> wifiDistanceSeries(final double lag) {
    final List<SensorHistory.Reading> cache = new ArrayList<SensorHistory.Reading>();
    final List<Double> distances = new ArrayList<Double>();

    for (final SensorHistory.Reading reading : motionReadings) {
      SensorHistory.Reading closestPreviousReading = null;
      final ListIterator<SensorHistory.Reading> iterator = cache.listIterator();
      while (iterator.hasNext()) {
        final SensorHistory.Reading previousReading = iterator.next();
        final long timeDiff = LocationUtils.getTimeMillis(reading.location) - LocationUtils.getTimeMillis(previousReading.location);
        final long secondsDiff = TimeUnit.MILLISECONDS.toSeconds(timeDiff);
        if (timeDiff <= 0 || secondsDiff > lag) {
          iterator.remove();
        } else {
          closestPreviousReading = previousReading;
        }
      }
      if (closestPreviousReading == null) {
        distances.add(Double.NaN);
      } else if (CollectionUtils.isEmpty(reading.networks) || CollectionUtils.isEmpty(closestPreviousReading.networks)) {
        distances.add((double) GeoUtils.distance(reading.location, closestPreviousReading.location));
      } else {
        final ArrayList<WifiFeatures.Network> intersection = new ArrayList<WifiFeatures.Network>(reading.networks);
        intersection.retainAll(closestPreviousReading.networks);
        if (intersection.size() == 0) {
          distances.add((double) GeoUtils.distance(reading.location, closestPreviousReading.location));
        } else {
          // Starts at ten times the geographic distance, so a shared network only wins when its
          // summed distances are smaller. With 20 m apart, the cap is 200. Shared networks at 15
          // and 25 give 40, and 40 is recorded.
          double minDist = GeoUtils.distance(reading.location, closestPreviousReading.location) * 10.0;
          List<WifiFeatures.Network> previousNeighbors = closestPreviousReading.networks;
          for (WifiFeatures.Network n : intersection) {
            // The index is always found, since intersection keeps only networks that equal an
            // element of previousNeighbors.
            final WifiFeatures.Network pN = previousNeighbors.get(
                previousNeighbors.indexOf(n));
            minDist = Math.min(minDist, WifiFeatures.distance(n) + WifiFeatures.distance(pN));
          }
          distances.add(minDist);
        }
      }
      cache.add(reading);
    }

    return distances;
  }

  /* package */ org.ejml.e.b_2 buildFeatureMatrix(HmmModel model) throws Exception {
    final List<HmmJsonModel.HmmFeature> features = model.features;
    int featureMatrixWidth = 0;
    for (final HmmJsonModel.HmmFeature f : features) {
      featureMatrixWidth += f.size;
    }

    // Row count is readings minus one, so a single reading yields zero rows. Each row i holds the
    // features of reading i + 1.
    final org.ejml.e.b_2 featureMatrix = new org.ejml.e.b_2(motionReadings.size() - 1, featureMatrixWidth);

    int currentBlock = 0;
    for (final HmmJsonModel.HmmFeature f : features) {
      switch(f.getFeatureType()) {

        case RAW_DISTANCE: {
          for (int i = 0; i < f.timeLags.length; i += 1) {
            final List<Double> distances = pairDistances(f.timeLags[i]);
            setColumn(featureMatrix, currentBlock, distances, false);
            // The step happens only between lags because the loop's final step comes after the
            // switch. A feature with lags {30, 60} starting at column 0 fills columns 0 and 1, and
            // the next feature starts at 2.
            if (i < f.timeLags.length - 1) {
              currentBlock += 1;
            }
          }
          break;
        }
        case EXPONENTIAL_FILTER: {
          final List<Double> measurements = interpolateLocations(f.speedLag, f.locationLag);

          setColumn(featureMatrix, currentBlock, measurements, true);
          break;
        }
        case MOTION_STATE: {
          // Row i of the feature matrix takes row i + 1 of the one-hot matrix, dropping the first
          // reading to keep the one-row offset.
          final org.ejml.e.a_2 categoricalFeatureMatrix = categoricalFeatureMatrix(f);
          for (int i = 0; i < categoricalFeatureMatrix.l() - 1; i += 1) {
            for (int j = 0; j < f.size; j += 1) {
              featureMatrix.a(i, currentBlock + j,
                  categoricalFeatureMatrix.get(i + 1, j));
            }
          }
          // Together with the shared step after the switch, this moves currentBlock past all
          // f.size one-hot columns.
          currentBlock += f.size - 1;
          break; // note that this is not in the loop, since we build the entire matrix at once
        }
        case SMOOTHED_DISTANCE: {
          for (int i = 0; i < f.timeLags.length; i += 1) {
            final List<Double> avgSpeeds = speedSeries(f.timeLags[i]);
            setColumn(featureMatrix, currentBlock, avgSpeeds, false);
            if (i < f.timeLags.length - 1) {
              currentBlock += 1;
            }
          }
          break;
        }
        case WIFI_DISTANCE: {
          for (int i = 0; i < f.timeLags.length; i += 1) {
            final List<Double> distances = wifiDistanceSeries(f.timeLags[i]);
            setColumn(featureMatrix, currentBlock, distances, true);
            if (i < f.timeLags.length - 1) {
              currentBlock += 1;
            }
          }
          break;
        }
        case WIFI_NUM_NETWORKS: {
          for (int i = 0; i < f.timeLags.length; i += 1) {
            final List<Double> wifiSimilarity = wifiSimilarity(f.timeLags[i]);
            setColumn(featureMatrix, currentBlock, wifiSimilarity, true);
            if (i < f.timeLags.length - 1) {
              ++currentBlock;
            }
          }
          break;
        }
        case WIFI_PCT_NETWORKS_SAME: {
          for (int i = 0; i < f.timeLags.length; i += 1) {
            final List<Double> cellSimilarity = cellSimilarity(f.timeLags[i]);
            setColumn(featureMatrix, currentBlock, cellSimilarity, true);
            if (i < f.timeLags.length - 1) {
              currentBlock += 1;
            }
          }
          break;
        }
        default: {
          // Unknown feature types fill one column with NaN for every row.
          for (int i = 0; i < motionReadings.size() - 1; i += 1) {
            featureMatrix.a(i, currentBlock, Double.NaN);
          }
          break;
        }
      }
      currentBlock += 1;
    }

    return featureMatrix;
  }

  private static void setColumn(org.ejml.e.b_2 featureMatrix, int columnIndex, List<Double> values, boolean hasDummy) {
    // With hasDummy, value k + 1 goes to row k and value 0 is skipped. For [v0, v1, v2], rows 0
    // and 1 get v1 and v2. Without it, values go to rows from 0, which fits windowedSpeeds, since
    // that method emits nothing for the first location.
    for (int rowIndex = 0; rowIndex < values.size() - (hasDummy ? 1 : 0); rowIndex += 1) {
      featureMatrix.a(rowIndex, columnIndex, values.get(rowIndex + (hasDummy ? 1 : 0)));
    }
  }

  /**
   * A reading without motion counts as "unknown". Its state is mapped through categoricalStateMap
   * and compared, ignoring case, with each categorical state, giving 1 on a match and 0 otherwise.
   * A state missing from the map makes equalsIgnoreCase see null, so that row is all zeros.
   */
  private org.ejml.e.b_2 categoricalFeatureMatrix(HmmJsonModel.HmmFeature f) {
    final List<String> motionStates = CollectionUtils.map(motionReadings,
        new Func<SensorHistory.Reading, String>() {
          @Override
          public String call(SensorHistory.Reading reading) {
            final GoogleMotionReading motionReading = reading.motion;
            if (motionReading == null) {
              return "unknown";
            } else {
              return motionReading.getMotionState();
            }
          }
        });

    final org.ejml.e.b_2 result = new org.ejml.e.b_2(motionReadings.size(), f.size);

    for (int i = 0; i < motionReadings.size(); i += 1) {
      final String currentState = motionStates.get(i);
      for (int j = 0; j < f.size; j += 1) {
        final String mappedCategory = f.categoricalStateMap.get(currentState);
        final String categoricalValue = f.categoricalStates.get(j);
        if (categoricalValue.equalsIgnoreCase(mappedCategory)) {
          result.a(i, j, 1d);
        } else {
          result.a(i, j, 0d);
        }
      }
    }
    return result;
  }

  /**
   * Runs two chained exponential filters: raw follows the incoming coordinates with locationLag,
   * and filtered follows raw with speedLag. Each entry is the distance between the two divided by
   * speedLag. The first location gives 0, the dummy entry setColumn skips.
   */
  private List<Double> interpolateLocations(double speedLag, double locationLag) {
    final List<Double> speeds = new ArrayList<Double>(locations.size());
    FoursquareLocation raw = null;
    FoursquareLocation filtered = null;
    for (FoursquareLocation loc : locations) {
      if (raw == null) {
        speeds.add(0d);
        raw = loc;
        filtered = loc;
        continue;
      }

      final double alpha = LocationFilters.exponentialSmooth(raw.getLat(), LocationUtils.getTimeMillis(raw), loc.getLat(), LocationUtils.getTimeMillis(loc), locationLag);
      final double beta = LocationFilters.exponentialSmooth(raw.getLng(), LocationUtils.getTimeMillis(raw), loc.getLng(), LocationUtils.getTimeMillis(loc), locationLag);

      final double alphaPrime = LocationFilters.exponentialSmooth(filtered.getLat(), LocationUtils.getTimeMillis(filtered), alpha, LocationUtils.getTimeMillis(loc), speedLag);
      final double betaPrime = LocationFilters.exponentialSmooth(filtered.getLng(), LocationUtils.getTimeMillis(filtered), beta, LocationUtils.getTimeMillis(loc), speedLag);

      // raw and filtered are rebuilt with the current fix's time, so the next smoothing step
      // measures elapsed time from this fix.
      raw = new FoursquareLocation(alpha, beta).time(loc.getTime()).elapsedRealtimeNanos(loc.getElapsedRealtimeNanos());
      filtered = new FoursquareLocation(alphaPrime, betaPrime).time(loc.getTime()).elapsedRealtimeNanos(loc.getElapsedRealtimeNanos());

      speeds.add(GeoUtils.distance(raw, filtered) / speedLag);
    }

    return speeds;
  }

  private List<Double> pairDistances(final double lag) {
    return windowedSpeeds(locations, lag);
  }

  private static List<FoursquareLocation> smoothLocations(final List<FoursquareLocation> rawLocations) throws Exception {
    // With fewer than three points there is nothing to smooth, and the input list itself is
    // returned.
    if (rawLocations.size() < 3) {
      return rawLocations;
    }

    final List<FoursquareLocation> r = new ArrayList<FoursquareLocation>(rawLocations.size());
    FoursquareLocation prev = null;
    FoursquareLocation prevPrev = null;
    for (FoursquareLocation l : rawLocations) {
      if (prev == null) {
        r.add(l);
        prev = l;
        continue;
      }

      if (prevPrev == null) {
        r.add(l);
        prevPrev = l;
        continue;
      }

      // The first two points are copied as they are. Each later point becomes
      // LocationFilters.smooth of the two preceding raw points and itself, with prev holding the
      // older one and prevPrev the newer. The earlier points stay raw, never the smoothed output.
      r.add(LocationFilters.smooth(prev, prevPrev, l));
      prev = prevPrev;
      prevPrev = l;
    }

    return r;
  }

  /**
   * window keeps every earlier location and is never pruned. For each location it is split by
   * whether the earlier point lies within lagSeconds. The first location finds the window empty
   * and emits nothing, so the list has one entry fewer than locations.
   */
  private static List<Double> windowedSpeeds(final List<FoursquareLocation> locations, final double lagSeconds) {
    final List<FoursquareLocation> window = new ArrayList<FoursquareLocation>();
    final List<Double> speeds = new ArrayList<Double>();
    for (final FoursquareLocation l : locations) {

      final Pair<List<FoursquareLocation>, List<FoursquareLocation>> split =
          CollectionUtils.partition(window, new Func<FoursquareLocation, Boolean>() {
            @Override
            public Boolean call(FoursquareLocation location) {
              return TimeUnit.MILLISECONDS.toSeconds(LocationUtils.getTimeMillis(l) - LocationUtils.getTimeMillis(location)) <= lagSeconds;
            }
          });

      window.add(l);
      if (split.first.size() == 0 && split.second.size() == 0) {
        continue;
      }

      final Double leftDist;
      if (split.first.size() > 0) {
        // When any earlier point is within the lag, the distance to split.first.get(0) is used,
        // and it takes precedence over rightDist.
        leftDist = (double) GeoUtils.distance(l, split.first.get(0));
      } else {
        leftDist = null;
      }

      final Double rightDist ;
      if (split.second.size() > 0) {
        final FoursquareLocation rightL = split.second.get(split.second.size() - 1);
        final long rightTimeDiffSeconds = TimeUnit.MILLISECONDS.toSeconds(LocationUtils.getTimeMillis(l) - LocationUtils.getTimeMillis(rightL));
        // Otherwise, the distance to the last point older than the lag is scaled to the lag. A
        // point 120 s back and 300 m away with lag 60 gives 300 × 60 / 120 = 150. The divisor is
        // positive because that point is more than lagSeconds old.
        rightDist = (GeoUtils.distance(l, rightL) * lagSeconds) / rightTimeDiffSeconds;
      } else  {
        rightDist = null;
      }


      final Double rawSpeed;
      if (leftDist != null) {
        rawSpeed = leftDist;
      } else {
        rawSpeed = rightDist;
      }
      speeds.add(rawSpeed);
    }

    return speeds;
  }
}
