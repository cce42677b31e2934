package com.ixlaria.xml.pipeline.sax.drivers.web.httpcache;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.shared.net.http.HTTPFactory;
import com.ixlaria.shared.net.http.HTTPMessageEntities;
import com.ixlaria.shared.net.http.HTTPMessageEntity;
import com.ixlaria.shared.net.http.HTTPMessageEntityIdentity;
import com.ixlaria.synergetics.cache.Clock;
import com.ixlaria.synergetics.cache.ReadThroughFutureResult;
import com.ixlaria.synergetics.log.LogDispatcher;
import com.ixlaria.xml.pipeline.sax.drivers.web.AbstractPluggableHTTPManager;
import com.ixlaria.xml.pipeline.sax.drivers.web.HTTPException;
import com.ixlaria.xml.pipeline.sax.drivers.web.HTTPRequestExecutor;
import com.ixlaria.xml.pipeline.sax.drivers.web.HTTPResponseAccessor;
import com.ixlaria.xml.pipeline.sax.drivers.web.HTTPVersion;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.apache.commons.httpclient.util.DateParseException;
import org.apache.commons.httpclient.util.DateParser;

/**
 * This class represents an HTTP response accessor in the cache mapped by
 * the key {@link CachingRequestExecutor}.
 */
public class HTTPFutureResult extends ReadThroughFutureResult {

    /**
     * The logger to use.
     */
    private static LogDispatcher logger =
        LocalizationFactory.createLogger(HTTPFutureResult.class);

    /**
     * The "no-cache" string to look for in request and response headers.
     */
    private static final String NO_CACHE_STRING = "no-cache";

    /**
     * The "only-if-cached" string.
     */
    private static final String ONLY_IF_CACHED = "only-if-cached";

    /**
     * The "private" string.
     */
    private static final String PRIVATE_STRING = "private";

    /**
     * The HTTPFactory to use.
     */
    private static final HTTPFactory factory =
        HTTPFactory.getDefaultInstance();

    /**
     * The "PRAGMA" identity.
     */
    private static final HTTPMessageEntityIdentity PRAGMA_HEADER =
        factory.createHeader("Pragma").getIdentity();

    /**
     * The "Cache-Control" identity.
     */
    private static final HTTPMessageEntityIdentity CACHE_CONTROL_HEADER =
        factory.createHeader("Cache-control").getIdentity();

    /**
     * The "Date" identity.
     */
    private static final HTTPMessageEntityIdentity DATE_HEADER =
        factory.createHeader("Date").getIdentity();

    /**
     * The "Age" identity.
     */
    private static final HTTPMessageEntityIdentity AGE_HEADER =
        factory.createHeader("Age").getIdentity();

    /**
     * The "Expires" header identity.
     */
    private static final HTTPMessageEntityIdentity EXPIRES_HEADER =
        factory.createHeader("Expires").getIdentity();

    /**
     * The "Vary" header identity.
     */
    private static final HTTPMessageEntityIdentity VARY_HEADER =
        factory.createHeader("Vary").getIdentity();

    /**
     * The "ETag" identity.
     */
    private static final HTTPMessageEntityIdentity ETAG_HEADER =
        factory.createHeader("ETag").getIdentity();

    /**
     * The "Min-Fresh" identity.
     */
    private static final HTTPMessageEntityIdentity MIN_FRESH_HEADER =
        factory.createHeader("Min-fresh").getIdentity();

    /**
     * The empty InputStream to be returned on errors.
     */
    private static final InputStream EMPTY_INPUT_STREAM = new InputStream() {

        // javadoc inherited
        public int read() throws IOException {
            // Every read reports end of stream, so this one shared instance holds no position and
            // can serve any number of error responses.
            return -1;
        }
    };

    /**
     * The HTTPResponseAccessor to return if the HTTP 1.1 only-if-cached
     * directive is present in the HTTP request and cannot be satisfied by
     * the cache.
     */
    private static final HTTPResponseAccessor ERROR_503_RESPONSE_ACCESSOR =
        new ErrorHTTPResponseAccessor(503);

    /**
     * The HTTPResponseAccessor to return if an error occurred while trying
     * to refresh the cache entry.
     */
    private static final HTTPResponseAccessor ERROR_500_RESPONSE_ACCESSOR =
        new ErrorHTTPResponseAccessor(500);

    /**
     * The target HTTPManager so we have access to the
     * createHTTPRequestExecutor(...) method.
     */
    private AbstractPluggableHTTPManager target;

    /**
     * Initialize this instance with the given parameters.
     *
     * @param target The HTTPManager that will create the executors for actual
     * calls to target content.
     * @param key the key for which to construct this instance.
     */
    HTTPFutureResult(AbstractPluggableHTTPManager target, Object key) {
        // Starts the entry with a time-to-live of -1, and canCacheSatisfyRequest treats any
        // negative time-to-live as never timing out.
        super(key, -1);
        this.target = target;
    }

    /**
     * Return the HTTPManager we use in actual calls to target content.
     *
     * @return the HTTPManager we use in actual calls to target content.
     */
    private synchronized AbstractPluggableHTTPManager getTargetManager() {
        return target;
    }

    // javadoc inherited.
    public Object getValue(Object key)
        throws InterruptedException, InvocationTargetException {

        HTTPResponseAccessor accessor = null;
        AccessorMetaInformation meta = null;
        boolean updatePerformed   = false;

        try {
            // The key is always the CachingRequestExecutor for this entry. A failed cast ends in
            // the catch below as a 500 response.
            CachingRequestExecutor executor = (CachingRequestExecutor)key;
            HTTPMessageEntities requestHeaders = executor.getRequestHeaders();

            // A no-cache request bypasses the stored value and always fetches. The fetched
            // response may still be stored below.
            if (!canRequestBeSatisfiedByCache(requestHeaders)) {
                meta = (AccessorMetaInformation)performUpdate(key);
                updatePerformed = true;
            } else {
                // Read under this instance's lock because updateValueIfFresher replaces
                // super.value under the same lock.
                synchronized(this) {
                    accessor = (HTTPResponseAccessor)super.value;
                }

                if (accessor == null ||
                    !canCacheSatisfyRequest(executor)) {
                    // With no usable stored response, only-if-cached forbids going to the network.
                    // A 503 is returned and nothing is stored.
                    if (containsOnlyIfCachedDirective(requestHeaders)) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("Using the " +
                                         "ERROR_503_RESPONSE_ACCESSOR");
                        }
                        accessor = ERROR_503_RESPONSE_ACCESSOR;
                    } else {
                        meta = (AccessorMetaInformation)performUpdate(key);
                        updatePerformed = true;
                    }
                }
            }

            if (updatePerformed) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Cache update was performed.");
                }
                // Only a cachable response replaces the stored value. A non-cachable one is still
                // returned to this caller.
                if (isResponseCachable(meta.getAccessor())) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Response is cachable.");
                    }
                    // The return value is ignored, so this caller receives the response it fetched
                    // even when a newer stored response is kept instead.
                    updateValueIfFresher(meta);
                }
                accessor = meta.getAccessor();
            }
        } catch (Throwable e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            if (logger.isDebugEnabled()) {
                logger.debug("Cache update failed: " + e);
            }
            // Set the error accessor but DO NOT cache.
            accessor = ERROR_500_RESPONSE_ACCESSOR;
        }

        return accessor;
    }

    /**
     * Replace the accessor value only if it represents a newer (fresher)
     * response than the current accessor stored in this instance.
     *
     * @param meta The accessor with which to replace the current accessor
     * if it is a fresher response.
     *
     * @return the current (possibly new) HTTPResponseAccessor.
     */
    private synchronized HTTPResponseAccessor updateValueIfFresher(AccessorMetaInformation meta) {
        HTTPResponseAccessor result = null;

        synchronized(this) {
            // Ties count as fresher: the incoming response replaces the stored one when its
            // creation time is equal or later. A fetch whose computed creation time is older
            // cannot overwrite a newer entry.
            long creationTime = this.getCreationTime();
            //
            // Only update if the new accessor is younger than the one
            // we currently have.
            //
            if (creationTime <= meta.getCreationTime()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Refreshing value.");
                }
                // Value, creation time and time-to-live change together under the lock, so
                // canCacheSatisfyRequest never sees one response's creation time with another's
                // time-to-live.
                super.value = meta.getAccessor();
                this.setCreationTime(meta.getCreationTime());
                this.setTimeToLive(meta.getTimeToLive());
            }
            result = (HTTPResponseAccessor)super.value;
        }
        return result;
    }

    /**
     * Determine if it is possible to satisfy the request in the
     * CachingRequestExecutor with the stored HTTP response. The
     * determination is based on the age of the stored response and any
     * Min-Fresh headers in the request.
     *
     * @param key The CachingRequestExecutor containing the request to
     * satisfy.
     *
     * @return true if the request can be satisfied with the stored response,
     * false otherwise.
     */
    private boolean canCacheSatisfyRequest(CachingRequestExecutor key) {
        boolean result = true;
        long time = Clock.instance().getTime();
        int timeToLive;
        long creationTime;

        //
        // Ensure that everything is not out of date.
        //
        synchronized(this) {
            timeToLive = this.getTimeToLive();
            creationTime = this.getCreationTime();
        }

        if (timeToLive >= 0) {
            // Creation time is in milliseconds and time-to-live in seconds, and the integer
            // division truncates. With a time-to-live of 90, an entry 89,999 ms old is still fresh
            // and one 90,000 ms old has timed out.
            boolean timedOut = ((time - creationTime) / 1000) >= timeToLive;

            if (timedOut) {
                result = false;

                if (logger.isDebugEnabled()) {
                    logger.debug("Cache entry has timed out");
                }
            }
        }

        //
        // Make sure that there are no Min-Fresh conditions that are
        // not satisfied by the response we already have.
        //
        if (result && timeToLive >= 0) {
            HTTPMessageEntity[] minFreshEntities =
                key.getRequestHeaders()
                   .retrieve(MIN_FRESH_HEADER);

            if (minFreshEntities != null &&
                minFreshEntities.length >= 1) {

                // An unparsable min-fresh value stays at 0 and a negative one is clamped to 0.
                // Either way the check only requires that the entry has not yet expired.
                int minFresh = 0;

                try {
                    minFresh = Integer.parseInt(minFreshEntities[0].getValue());
                    
                    if (minFresh < 0) {
                        minFresh = 0;
                    }
                } catch (NumberFormatException nfe) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("Error parsing min-fresh header: "
                                   + "ignoring it");
                    }
                }

                // The expiry, in milliseconds, must lie at least min-fresh seconds ahead. Take an
                // entry created at 0 with a time-to-live of 60 and min-fresh 20: a request at
                // 45,000 ms needs 60,000 >= 65,000 and fails.
                if (creationTime + (timeToLive * 1000) <
                    time + (minFresh * 1000)) {

                    if (logger.isDebugEnabled()) {
                        logger.debug("Min-Fresh condition not satisfied");
                    }
                    return false;
                }
            }
        }

        if (logger.isDebugEnabled()) {
            if (result) {
                logger.debug("Cache can satisfy request.");
            } else {
                logger.debug("Cache cannot satisfy request.");
            }
        }
        return result;
    }

    /**
     * Determine if any of the given headers preclude the use of a cached
     * response.
     *
     * The headers that this method cares about are "PRAGMA: no-cache" and
     * "Cache-control: no-cache".
     *
     * @param headers The headers to examine.
     *
     * @return true if there are no headers that preclude the use of a cached
     * response, false otherwise.
     */
    private boolean canRequestBeSatisfiedByCache(HTTPMessageEntities headers) {
        // Null headers carry no directives, so the cache may be used.
        boolean result = true;

        if (headers != null) {
            result = !findHeaderMatch(headers,
                                      CACHE_CONTROL_HEADER,
                                      NO_CACHE_STRING);
            if (!result && logger.isDebugEnabled()) {
                logger.debug("\"Cache-Control: no-cache\" found in request "
                             + "header");
            }
            if (result) {
                result = !findHeaderMatch(headers,
                                          PRAGMA_HEADER,
                                          NO_CACHE_STRING);
                if (!result && logger.isDebugEnabled()) {
                    logger.debug("\"Pragma: no-cache\" found in request " +
                                 "header");
                }
            }
        }

        if (logger.isDebugEnabled()) {
            if (result) {
                logger.debug("Request can be satisified by cache.");
            } else {
                logger.debug("Request cannot be satisified by cache.");
            }
        }

        return result;
    }

    /**
     * Perform an update of the cached response.
     *
     * @param key The CachingRequestExecutor which has all the information
     * necessary to perform the request.
     *
     * @return The new response, which should be a better response than
     * the value held in this instance.
     *
     * @throws Exception if an error occurs.
     */
    protected Object performUpdate(Object key) throws Exception {

        HTTPRequestExecutor targetExecutor       = null;
        HTTPResponseAccessor respAccessor        = null;
        HTTPResponseAccessor cachedResponse      = null;
        AccessorMetaInformation meta             = null;
        long requestTime                         = 0;
        
        if (logger.isDebugEnabled()) {
            logger.debug("Performing update of cache entry with key " + key);
        }

        CachingRequestExecutor executor = (CachingRequestExecutor)key;

        try {

            // 
            // Create a HTTPRequestExecutor that this can delegate to so that
            // they implement the network protocol and this can cache the
            // result.
            //
            targetExecutor =
                getTargetManager()
                    .createHTTPRequestExecutor(executor.getUrl(),
                                               executor.getRequestType(),
                                               executor.getRequest(),
                                               executor.getVersion(),
                                               executor.getProxy(),
                                               executor.getXmlPipelineContext());
            //
            // Make sure that the new executor has all the information that
            // it needs.
            //
            executor.transferMetaData(targetExecutor);

            // The round trip is timed with Clock, and processCacheHeaders adds it to the
            // response's age. A negative difference is clamped to 0.
            requestTime = Clock.instance().getTime();
            respAccessor = targetExecutor.execute();
            requestTime = Clock.instance().getTime() - requestTime;
            if (requestTime < 0) {
                requestTime = 0;
            }

            meta = new AccessorMetaInformation();
            meta.setAccessor(respAccessor);
            // This must run before the accessor is wrapped, because the wrapper takes the creation
            // time computed here. Without response headers, creation time and time-to-live stay at
            // 0.
            processCacheHeaders(meta, requestTime);
            cachedResponse = new CachedResponseAccessor(respAccessor,
                                                        meta.getCreationTime());
            meta.setAccessor(cachedResponse);
            
        } finally {
            // The delegate executor is released whether or not execute() or header processing
            // threw. Any exception still propagates to getValue.
            if (targetExecutor != null) {
                targetExecutor.release();
            }
        }
        return meta;
    }

    /**
     * Determine if the given HTTPMessageEntities contain a "Cache-Control"
     * header with "only-if-cached" as its value
     *
     * @param headers The headers to examine.
     *
     * @return true if the given headers contains a "Cache-control: only-if-cached"
     * header, false otherwise.
     */
    private boolean containsOnlyIfCachedDirective(HTTPMessageEntities headers) {
        boolean result = false;

        if (headers != null) {
            result = findHeaderMatch(headers,
                                     CACHE_CONTROL_HEADER,
                                     ONLY_IF_CACHED);
            if (result && logger.isDebugEnabled()) {
                logger.debug("\"Cache-Control: only-if-cached\" header found" +
                             " in request");
            }
        }
        return result;
    }

    /**
     * Determine if the response represented by this accessor is cachable.
     *
     * The following headers precude this response from being cached:<br>
     * Cache-Control: no-cache  <br>
     * Cache-Control: private   <br>
     * Pragma: no-cache         <br>
     * Vary:                    <br>
     * ETag:                    <br>
     *
     * The status code must be one of:  <br>
     * 200, 203, 300, 301, 410
     *
     *
     * @param accessor The HTTPResponseAccessor to examine.
     *
     * @return true If this response is cachable, false otherwise.
     */
    private boolean isResponseCachable(HTTPResponseAccessor accessor)
        throws Exception {

        boolean result = true;

        // The status code is checked first. With a non-cachable status the header checks never
        // run, and with no headers the status alone decides.
        result = isStatusCodeCachable(accessor.getStatusCode());
        HTTPMessageEntities headers = accessor.getHeaders();

        if (headers != null && result) {

            if (result) {
                result = !findHeaderMatch(headers,
                                          CACHE_CONTROL_HEADER,
                                          NO_CACHE_STRING);
                if (!result && logger.isDebugEnabled()) {
                    logger.debug("\"Cache-Control: no-cache\" header found in " +
                                 "response");
                }
            }

            if (result) {
                result = !findHeaderMatch(headers,
                                          CACHE_CONTROL_HEADER,
                                          PRIVATE_STRING);

                if (!result && logger.isDebugEnabled()) {
                    logger.debug("\"Cache-Control: private\" header found in " +
                                 "response");
                }
            }

            if (result) {
                result = !findHeaderMatch(headers,
                                          PRAGMA_HEADER,
                                          NO_CACHE_STRING);
                if (!result && logger.isDebugEnabled()) {
                    logger.debug("\"Pragma: no-cache\" header found in " +
                                 "response");
                }
            }

            // Only presence is tested, so any Vary or ETag header blocks caching whatever its
            // value.
            if (result) {
                result = !headers.containsIdentity(VARY_HEADER);
                if (!result && logger.isDebugEnabled()) {
                    logger.debug("\"Vary: \" header found in " +
                                 "response");
                }
            }

            if (result) {
                result = !headers.containsIdentity(ETAG_HEADER);
                if (!result && logger.isDebugEnabled()) {
                    logger.debug("\"ETag: \" header found in " +
                                 "response");
                }
            }
        }
        return result;
    }

    /**
     * Determine if the given status code represents a cachable HTTP response.
     *
     * @param statusCode The status code to check.
     *
     * @return true if the given status code represents a cachable response,
     * false otherwise.
     */
    private boolean isStatusCodeCachable(int statusCode) {

        // Any other status is never cached, including 304 and every 2xx besides 200 and 203.
        return statusCode == 200 ||
               statusCode == 203 ||
               statusCode == 300 ||
               statusCode == 301 ||
               statusCode == 410;
    }

    /**
     * Find all instance of the given HTTPMessageEntityIdentity and see if
     * any of their values start with the given string.
     *
     * @param headers The HTTPMessageEntities to examine.
     * @param header The HTTPMessageEntityIdentity to retrieve from the given
     * headers.
     * @param match The string to match
     *
     * @return true if a header value begins with the given string, false
     * otherwise.
     */
    private boolean findHeaderMatch(HTTPMessageEntities headers,
                                    HTTPMessageEntityIdentity header,
                                    String match) {
        boolean result = false;

        // Values are matched by case-sensitive prefix, and the loop stops at the first hit.
        Iterator values = headers.valuesIterator(header);

        while (!result && values.hasNext()) {
            String entity = (String)values.next();
            if (entity.startsWith(match)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Process a number of cache response headers.
     *
     * Those headers are: <br>
     * Date      <br>
     * Age       <br>
     * Expires   <br>
     * Cache-Control: max-age =  <br>
     *
     * @param meta The meta information holding the response accessor; its
     * time-to-live and creation time are set from the headers.
     * @param responseDelay The time in milliseconds the request took.
     */
    private void processCacheHeaders(AccessorMetaInformation meta,
                                     long responseDelay)
        throws HTTPException {

        // The stored entry's time-to-live, scaled from seconds to milliseconds, is the starting
        // limit. Expires and max-age below may only lower it, except that a limit of 0 or below is
        // replaced by either.
        long timeToLive  = this.getTimeToLive() * 1000;
        long tmpTimeToLive = timeToLive;
        long now         = System.currentTimeMillis();
        long creationTime = now;

        HTTPResponseAccessor accessor = meta.getAccessor();

        HTTPMessageEntities headers = accessor.getHeaders();

        if (headers != null) {
            // An absent or unparsable Date is taken as now, which makes the apparent age 0.
            long date = now;
            HTTPMessageEntity[] dates = headers.retrieve(DATE_HEADER);

            if (dates != null && dates.length > 0) {
                date = parseDate(dates[0]);
                if (date == 0) {
                    date = now;
                }
            }

            //
            // Set the age value.
            //
            long apparentAge = Math.max(0, now - date);
            int age          = 0;

            HTTPMessageEntity[] ages = headers.retrieve(AGE_HEADER);

            if (ages != null && ages.length > 0) {
                // An unparsable Age header is logged and treated as 0.
                try {
                    age = Integer.parseInt(ages[0].getValue());
                } catch (NumberFormatException nfe) {
                    if (logger.isInfoEnabled()) {
                        logger.info("parse-header-error",
                                    ages[0].getName(),
                                    nfe);
                    }
                }
            }

            long correctedReceivedAge = Math.max(apparentAge, age * 1000);
            long correctedInitialAge  = correctedReceivedAge + responseDelay;
            creationTime = now - correctedInitialAge;

            //
            // Set the ttl value.
            //
            long expire = 0;

            HTTPMessageEntity[] expires = headers.retrieve(EXPIRES_HEADER);
            if (expires != null && expires.length >= 1) {

                // Expires is measured from the response's own Date, not the local clock, so an
                // Expires ten minutes after Date gives 600,000 ms. An Expires at or before Date
                // gives 0, and an unparsable one is ignored.
                expire = parseDate(expires[0]);

                //
                // If we actually got a date in the response, set the time
                // to live based on the "Expires" header.
                //
                if (expire != 0) {
                    if (expire > date) {
                        tmpTimeToLive = (expire - date);
                        //
                        // Use the "Expires" time to live only if it is smaller
                        // than the initial value.
                        //
                        if (tmpTimeToLive < timeToLive ||
                            timeToLive <= 0) {
                            timeToLive = tmpTimeToLive;
                        }
                    } else {
                        timeToLive = 0;
                    }
                }
            }

            HTTPMessageEntity[] maxAges = headers.retrieve(CACHE_CONTROL_HEADER);

            //
            // Search thru all the Cache-Control entries for the max-age
            // directive.
            //
            if (maxAges != null) {
                boolean finished = false;

                for (int i = 0;
                     i < maxAges.length && !finished;
                     i++) {

                    String value = maxAges[i].getValue();

                    // Only the exact lowercase form max-age= with no spaces is recognised. The
                    // loop stops at the first entry whose number parses, and on a parse failure it
                    // logs and moves on. For example, max-age=120 gives 120,000 ms.
                    if (value.startsWith("max-age=")) {
                        try {
                            tmpTimeToLive = Integer.parseInt(value.substring(8));
                            tmpTimeToLive *= 1000;
                            finished = true;
                        } catch (NumberFormatException nfe) {
                            logger.warn("parse-directive-failure",
                                        "Cache-control: maxAge",
                                        nfe);
                        }
                        if (tmpTimeToLive < timeToLive ||
                            timeToLive <= 0) {
                            timeToLive = tmpTimeToLive;
                        }
                    }
                }
            }

            // A negative max-age is clamped here, so the stored time-to-live is never negative.
            if (timeToLive < 0) {
                timeToLive = 0;
            }

            // Converting milliseconds to seconds truncates, so 1,999 ms becomes 1 s.
            meta.setTimeToLive((int)(timeToLive / 1000));
            meta.setCreationTime(creationTime);
        }
    }

    /**
     * Parse a date from a header.
     *
     * @param entity The entity from which to retrieve the date.
     *
     * @return The time in milliseconds since January 1, 1970, 00:00:00 GMT,
     * or <code>0</code> if the date could not be parsed.
     */
    private long parseDate(HTTPMessageEntity entity) {

        long date = 0;

        try {
            // A value that cannot be parsed yields 0, which callers read as no date. A header
            // naming the epoch instant itself cannot be told apart from that.
            date = DateParser.parseDate(entity.getValue()).getTime();
        } catch (DateParseException e) {
            if (logger.isInfoEnabled()) {
                logger.info("parse-header-error", entity.getName(), e);
            }
        }

        return date;
    }

    /**
     * A class that is used to hold the HTTPResponseAccessor under question
     * as well as some meta-information about that accessor.
     */
    static class AccessorMetaInformation {

        /**
         * The accessor, in this case it should always be a
         * CachedResponseAccessor.
         */
        private HTTPResponseAccessor accessor;

        /**
         * The ttl for this accessor.
         */
        private int timeToLive;

        /**
         * The time at which this accessor was (again) cached.
         */
        private long creationTime;

        /**
         * Return the accessor.
         *
         * @return The HTTPResponseAccessor.
         */
        public HTTPResponseAccessor getAccessor() {
            return accessor;
        }

        /**
         * Set the accessor.
         *
         * @param accessor The HTTPResponseAccessor.
         */
        public void setAccessor(HTTPResponseAccessor accessor) {
            this.accessor = accessor;
        }

        /**
         * Return the time this accessor was cached.
         *
         * @return The time at which this accessor was cached.
         */
        public long getCreationTime() {
            return creationTime;
        }

        /**
         * Set time this accessor was cached.
         *
         * @param creationTime The time at which this accessor was cached.
         */
        public void setCreationTime(long creationTime) {
            this.creationTime = creationTime;
        }

        /**
         * Return the time-to-live of this cache entry.
         *
         * @return The time-to-live of this cache entry.
         */
        public int getTimeToLive() {
            return timeToLive;
        }

        /**
         * Set the time-to-live of this cache entry.
         *
         * @param ttl The new time-to-live of this cache entry.
         */
        public void setTimeToLive(int ttl) {
            timeToLive = ttl;
        }
    }

    /**
     * An HTTPResponseAccessor implementation that simply returns the given
     * error status with no headers, cookies or content.
     */
    static class ErrorHTTPResponseAccessor implements HTTPResponseAccessor {

        /**
         * The status code to return in getStatusCode().
         */
        private int statusCode;

        /**
         * Initialise this instance.
         *
         * @param statusCode The status code to return in getStatusCode().
         */
        ErrorHTTPResponseAccessor(int statusCode) {
            this.statusCode = statusCode;
        }

        // Javadoc inherited.
        public HTTPMessageEntities getCookies()
            throws HTTPException {

            // A new empty collection is created on every call rather than held in a field, so the
            // shared error accessors keep no header or cookie state between callers.
            return factory.createHTTPMessageEntities();
        }

        // Javadoc inherited.
        public HTTPMessageEntities getHeaders()
            throws HTTPException {

            return factory.createHTTPMessageEntities();
        }

        // Javadoc inherited.
        public int getStatusCode() {
            return statusCode;
        }

        // Javadoc inherited.
        public HTTPVersion getHTTPVersion() {
            return HTTPVersion.HTTP_1_0;
        }

        // Javadoc inherited.
        public InputStream getResponseStream()
            throws HTTPException {

            return EMPTY_INPUT_STREAM;
        }
    }
}
