package com.belsario.views.pagination;

import java.io.Serializable;

public class PaginationModel implements Serializable {
 	
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes;
	 * changing it stops earlier copies from being read.
	 */
	private static final long serialVersionUID = 5909780576123704110L;

	/**
	 * Defaults are 20 items per page, 10 page links, current page 1 and 2 edge links. The setters
	 * accept any int, including zero or negatives.
	 */
	private int _itemsPerPage = 20;  /* The number of items to display per page. */

    private int _numDisplayEntries = 10; /* The number of page link entries to display on the current page */

    private int _currentPage = 1; /* The page to show when the control is first built */

    private int _numEdgeEntries = 2; /* The number of page links to display at the beginning and the end of the page link section */
    							 

    private String _linkTo = "#"; /* Pagination anchors location (#) is default */

    private String _prevText = "Prev"; /* The text for the "Previous" link */
   
    private String _nextText = "Next"; /* The text for the "Next" link */
    
    private String _ellipseText = "..."; /* The text for the gap between page link entries. used in "ellipse" marking */

    private boolean _prevShowAlways = true; /* Always display the "Previous" link, even if the link will be empty (disabled)*/

    private boolean _nextShowAlways = true; /* Always display the "Next" link, even if the link will be empty (disabled)*/

    /**
     * Starts at 0 and changes only through its setter. PaginationUtil.paginateEnd caps the end
     * index with it, so an unset count gives an end of 0.
     */
    private int _recordCount;

	public int get_itemsPerPage() {
		return _itemsPerPage;
	}

	public void set_itemsPerPage(int perPage) {
		_itemsPerPage = perPage;
	}

	public int get_numDisplayEntries() {
		return _numDisplayEntries;
	}

	public void set_numDisplayEntries(int displayEntries) {
		_numDisplayEntries = displayEntries;
	}

	public int get_currentPage() {
		return _currentPage;
	}

	public void set_currentPage(int page) {
		_currentPage = page;
	}

	public int get_numEdgeEntries() {
		return _numEdgeEntries;
	}

	public void set_numEdgeEntries(int edgeEntries) {
		_numEdgeEntries = edgeEntries;
	}

	public String get_linkTo() {
		return _linkTo;
	}

	public void set_linkTo(String to) {
		_linkTo = to;
	}

	public String get_prevText() {
		return _prevText;
	}

	public void set_prevText(String text) {
		_prevText = text;
	}

	public String get_nextText() {
		return _nextText;
	}

	public void set_nextText(String text) {
		_nextText = text;
	}

	public String get_ellipseText() {
		return _ellipseText;
	}

	public void set_ellipseText(String text) {
		_ellipseText = text;
	}

	public boolean is_prevShowAlways() {
		return _prevShowAlways;
	}

	public void set_prevShowAlways(boolean showAlways) {
		_prevShowAlways = showAlways;
	}

	public boolean is_nextShowAlways() {
		return _nextShowAlways;
	}

	public void set_nextShowAlways(boolean showAlways) {
		_nextShowAlways = showAlways;
	}

	public int get_recordCount() {
		
		return _recordCount;
	}

	public void set_recordCount(int count) {
		_recordCount = count;
	}
}
