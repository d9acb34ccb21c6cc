/*
 * Holds one parsed search response: a status text, a total count and the list of points.
 * XmlParserOverlay fills these through the setters while it reads the XML.
 */
package com.landetia.rcc.ui.base;

import java.util.ArrayList;

public class ConStatus {
	
	private String status;
	private int total;
	
	private ArrayList<OverlayInfo> overlays;
	
	public void setStatus(String data){
		
		status = data;
		
	}
	
	/**
	 * Boxed overload, which the parser's Integer.valueOf result binds to; a null argument throws
	 * when it is unboxed.
	 */
	public void setTotal(Integer data){
		total = data;
		
	}
	
	public void setOverlays(ArrayList<OverlayInfo> overlays){
		
		this.overlays = overlays;
	
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getStatus() {
		return status;
	}
	
	public ArrayList<OverlayInfo> getOverlays() {
		return overlays;
	}

}
