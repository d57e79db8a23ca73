/*
 * Turns a deserialized image-search response into the app's ContentResult. The nested types mirror
 * the response shape: GoogleResult holds ResponseData, which holds a list of Result entries and a
 * Cursor listing Page objects. convert first scans the cursor pages to pick one id, the start of
 * the first page beyond lastItemId. It then maps every non-null Result through getImageItem using
 * that id. The nested classes are plain holders with public fields plus getters and setters; only
 * convert and getImageItem carry logic.
 */
package com.ixrito.app.net.google;

import android.util.Log;

import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class GoogleResult {

    public ResponseData responseData;
    public String responseDetails;
    public Integer responseStatus;

    /**
     * Always returns a ContentResult with return code 101 and a non-null item list, which is empty
     * when googleResult, its responseData or its results list is null. Both lastItemId and each
     * page start are parsed with Integer.valueOf, so a null or non-numeric value throws
     * NumberFormatException out of this method. Example: pages starting at "0", "8" and "16" with
     * lastItemId "8" give nextId "16", and every item gets id "16".
     */
    public static ContentResult convert(GoogleResult googleResult, String lastItemId) {
        ContentResult contentResult = new ContentResult();
        contentResult.setReturnCode(101);

        List<ImageItem> imageItemList = new ArrayList<>();

        // id of the first page after lastItemId, "0" when there is none
        String nextId = "0";
        // A null results list also skips the cursor scan, so a search for nextId only happens when
        // there are results to label.
        if ( googleResult != null && googleResult.getResponseData() != null &&
                googleResult.getResponseData().getResults() != null ) {
            Cursor cursor = googleResult.getResponseData().getCursor();
            if ( cursor != null ) {
                List<Page> pageList = googleResult.getResponseData().getCursor().getPages();
                if (pageList != null) {
                    for ( int p=0; p < pageList.size(); p++ ) {

                        Page page = pageList.get(p);
                        // The Integer objects are unboxed, so the comparison is numeric and "10"
                        // beats "9", unlike a string comparison. The first greater page in list
                        // order wins and the loop breaks; pages are not sorted here, so an
                        // out-of-order list can yield a smaller start than a later page would.
                        // Null pages are skipped.
                        if ( page != null && Integer.valueOf(page.getStart()) > Integer.valueOf(lastItemId) ) {
                            nextId = page.getStart();
                            Log.e("DEBUG", "Content Request UR NEXT ITEMS IS: " + nextId + " last item:" + lastItemId);
                            break;
                        }
                    }
                }
            }


            // Every item in this batch receives the same nextId rather than an id of its own, so
            // each item's id is the start of the following page, or "0" when none was found.
            List<Result> resultList = googleResult.getResponseData().getResults();
            for ( int i=0; i<resultList.size(); i++ ) {
                Result result = resultList.get(i);
                // Null entries are dropped, so the item list can be shorter than the results list.
                if ( result != null ) {
                    ImageItem imageItem = result.getImageItem(nextId);
                    imageItemList.add(imageItem);
                }
            }
        }


        contentResult.setItems(imageItemList);

        return contentResult;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public String getResponseDetails() {
        return responseDetails;
    }

    public Integer getResponseStatus() {
        return responseStatus;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    public void setResponseDetails(String responseDetails) {
        this.responseDetails = responseDetails;
    }

    public void setResponseStatus(Integer responseStatus) {
        this.responseStatus = responseStatus;
    }

    @Override
    public String toString() {
        return "GoogleResult{" +
                "responseData=" + responseData +
                ", responseDetails='" + responseDetails + '\'' +
                ", responseStatus=" + responseStatus +
                '}';
    }

    /**
     * Payload wrapper; convert reads cursor only when results is non-null.
     */
    public static class ResponseData {
        public List<Result> results;
        public Cursor cursor;

        public Cursor getCursor() {
            return cursor;
        }

        public List<Result> getResults() {
            return results;
        }

        public void setCursor(Cursor cursor) {
            this.cursor = cursor;
        }

        public void setResults(List<Result> results) {
            this.results = results;
        }

        @Override
        public String toString() {
            return "ResponseData{" +
                    "results=" + results +
                    ", cursor=" + cursor +
                    '}';
        }
    }

    /**
     * Paging information. The counts and the page index are kept as strings, and convert reads
     * only pages.
     */
    public static class Cursor {
        public String resultCount;
        public List<Page> pages;
        public String estimatedResultCount;
        public String currentPageIndex;

        public String getCurrentPageIndex() {
            return currentPageIndex;
        }

        public String getEstimatedResultCount() {
            return estimatedResultCount;
        }

        public List<Page> getPages() {
            return pages;
        }

        public String getResultCount() {
            return resultCount;
        }

        public void setCurrentPageIndex(String currentPageIndex) {
            this.currentPageIndex = currentPageIndex;
        }

        public void setEstimatedResultCount(String estimatedResultCount) {
            this.estimatedResultCount = estimatedResultCount;
        }

        public void setPages(List<Page> pages) {
            this.pages = pages;
        }

        public void setResultCount(String resultCount) {
            this.resultCount = resultCount;
        }

        @Override
        public String toString() {
            return "Cursor{" +
                    "resultCount='" + resultCount + '\'' +
                    ", pages=" + pages +
                    ", estimatedResultCount='" + estimatedResultCount + '\'' +
                    ", currentPageIndex='" + currentPageIndex + '\'' +
                    '}';
        }
    }

    /**
     * One page marker. start is a string, but convert parses it with Integer.valueOf, so it must
     * hold a decimal integer.
     */
    public static class Page {
        public String start;
        public Integer label;

        public Integer getLabel() {
            return label;
        }

        public String getStart() {
            return start;
        }

        public void setLabel(Integer label) {
            this.label = label;
        }

        public void setStart(String start) {
            this.start = start;
        }

        @Override
        public String toString() {
            return "Page{" +
                    "start='" + start + '\'' +
                    ", label='" + label + '\'' +
                    '}';
        }
    }

    /**
     * One image hit; only url, tbUrl, titleNoFormatting and originalContextUrl feed getImageItem.
     */
    public static class Result {
        public Integer width;
        public Integer height;
        public Integer tbWidth;
        public Integer tbHeight;
        public String imageId;
        public String url;
        public String tbUrl;
        public String titleNoFormatting;
        public String originalContextUrl;

        public Integer getHeight() {
            return height;
        }

        public String getImageId() {
            return imageId;
        }

        public ImageItem getImageItem(String id) {
            ImageItem imageItem = new ImageItem();

            imageItem.setMsg(getTitleNoFormatting());
            imageItem.setType(0);
            imageItem.setId(id);
            if ( getUrl() != null && getUrl().length() > 0 ) {
                imageItem.setImageUrl(getUrl());
            } else {
                imageItem.setImageUrl(getOriginalContextUrl());
            }
            imageItem.setThumbUrl(getTbUrl());
            imageItem.setCopyrighttext(getOriginalContextUrl());

            return imageItem;
        }

        public String getOriginalContextUrl() {
            return originalContextUrl;
        }

        public Integer getTbHeight() {
            return tbHeight;
        }

        public String getTbUrl() {
            return tbUrl;
        }

        public Integer getTbWidth() {
            return tbWidth;
        }

        public String getTitleNoFormatting() {
            return titleNoFormatting;
        }

        public String getUrl() {
            return url;
        }

        public Integer getWidth() {
            return width;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setOriginalContextUrl(String originalContextUrl) {
            this.originalContextUrl = originalContextUrl;
        }

        public void setTbHeight(Integer tbHeight) {
            this.tbHeight = tbHeight;
        }

        public void setTbUrl(String tbUrl) {
            this.tbUrl = tbUrl;
        }

        public void setTbWidth(Integer tbWidth) {
            this.tbWidth = tbWidth;
        }

        public void setTitleNoFormatting(String titleNoFormatting) {
            this.titleNoFormatting = titleNoFormatting;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "width=" + width +
                    ", height=" + height +
                    ", tbWidth=" + tbWidth +
                    ", tbHeight=" + tbHeight +
                    ", imageId='" + imageId + '\'' +
                    ", url='" + url + '\'' +
                    ", tbUrl='" + tbUrl + '\'' +
                    ", titleNoFormatting='" + titleNoFormatting + '\'' +
                    ", originalContextUrl='" + originalContextUrl + '\'' +
                    '}';
        }
    }

}
