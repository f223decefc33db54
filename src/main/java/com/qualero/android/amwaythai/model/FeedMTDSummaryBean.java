package com.qualero.android.amwaythai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One distributor row in the month-to-date summary, with personal and group volume and the orders
 * under it. All figures are text.
 */
public class FeedMTDSummaryBean {

	/**
	 * Every String field starts as "" so an unfilled row shows blanks, not null.
	 */
	private String				bonusLevel				= "";
	private String				distBusinessNature		= "";
	private String				distClass				= "";
	private String				distributorName			= "";
	private String				distributorNumber		= "";
	private String				groupBV					= "";
	private String				groupPV					= "";
	private String				level					= "";
	/**
	 * losSequence is text too. Ordering rows by it compares characters, not numbers.
	 */
	private String				losSequence				= "";
	private String				personalBV				= "";
	private String				personalPV				= "";

	/**
	 * Starts as an empty list. The getter also rebuilds it if setOrderList stored null, so
	 * getOrderList never returns null.
	 */
	private List<FeedMTDOrderBean>	orderList				= new ArrayList< FeedMTDOrderBean >();

	/**
	 * getBonusLevel
	 * @return bonusLevel type : String
	 */
	public String getBonusLevel() {
		return bonusLevel;
	}
	/**
	 * setBonusLevel
	 * @param bonusLevel type : String
	 */
	public void setBonusLevel( String bonusLevel ) {
		this.bonusLevel = bonusLevel;
	}
	/**
	 * getDistBusinessNature
	 * @return distBusinessNature type : String
	 */
	public String getDistBusinessNature() {
		return distBusinessNature;
	}
	/**
	 * setDistBusinessNature
	 * @param distBusinessNature type : String
	 */
	public void setDistBusinessNature( String distBusinessNature ) {
		this.distBusinessNature = distBusinessNature;
	}
	/**
	 * getDistClass
	 * @return distClass type : String
	 */
	public String getDistClass() {
		return distClass;
	}
	/**
	 * setDistClass
	 * @param distClass type : String
	 */
	public void setDistClass( String distClass ) {
		this.distClass = distClass;
	}
	/**
	 * getDistributorName
	 * @return distributorName type : String
	 */
	public String getDistributorName() {
		return distributorName;
	}
	/**
	 * setDistributorName
	 * @param distributorName type : String
	 */
	public void setDistributorName( String distributorName ) {
		this.distributorName = distributorName;
	}
	/**
	 * getDistributorNumber
	 * @return distributorNumber type : String
	 */
	public String getDistributorNumber() {
		return distributorNumber;
	}
	/**
	 * setDistributorNumber
	 * @param distributorNumber type : String
	 */
	public void setDistributorNumber( String distributorNumber ) {
		this.distributorNumber = distributorNumber;
	}
	/**
	 * getGroupBV
	 * @return groupBV type : String
	 */
	public String getGroupBV() {
		return groupBV;
	}
	/**
	 * setGroupBV
	 * @param groupBV type : String
	 */
	public void setGroupBV( String groupBV ) {
		this.groupBV = groupBV;
	}
	/**
	 * getGroupPV
	 * @return groupPV type : String
	 */
	public String getGroupPV() {
		return groupPV;
	}
	/**
	 * setGroupPV
	 * @param groupPV type : String
	 */
	public void setGroupPV( String groupPV ) {
		this.groupPV = groupPV;
	}
	/**
	 * getLevel
	 * @return level type : String
	 */
	public String getLevel() {
		return level;
	}
	/**
	 * setLevel
	 * @param level type : String
	 */
	public void setLevel( String level ) {
		this.level = level;
	}
	/**
	 * getLosSequence
	 * @return losSequence type : String
	 */
	public String getLosSequence() {
		return losSequence;
	}
	/**
	 * setLosSequence
	 * @param losSequence type : String
	 */
	public void setLosSequence( String losSequence ) {
		this.losSequence = losSequence;
	}
	/**
	 * getPersonalBV
	 * @return personalBV type : String
	 */
	public String getPersonalBV() {
		return personalBV;
	}
	/**
	 * setPersonalBV
	 * @param personalBV type : String
	 */
	public void setPersonalBV( String personalBV ) {
		this.personalBV = personalBV;
	}
	/**
	 * getPersonalPV
	 * @return personalPV type : String
	 */
	public String getPersonalPV() {
		return personalPV;
	}
	/**
	 * setPersonalPV
	 * @param personalPV type : String
	 */
	public void setPersonalPV( String personalPV ) {
		this.personalPV = personalPV;
	}
	/**
	 * Lazy fallback: if the list was set to null, a new empty list is made and kept here, so
	 * callers can add to the result at once.
	 */
	public List< FeedMTDOrderBean > getOrderList() {
		if( orderList == null )
			orderList = new ArrayList< FeedMTDOrderBean >();

		return orderList;
	}
	/**
	 * Stores the caller's list by reference. Passing null is allowed, because the getter replaces
	 * it with an empty list.
	 */
	public void setOrderList( List< FeedMTDOrderBean > orderList ) {
		this.orderList = orderList;
	}
}
