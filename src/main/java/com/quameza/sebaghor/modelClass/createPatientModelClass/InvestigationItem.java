/*
 * Holds one entry of a prescription's Investigation list, a test name and its free-text
 * description, mapped by Gson from test_name and test_description. Either field stays null when
 * its key is absent.
 */
package com.quameza.sebaghor.modelClass.createPatientModelClass;

import com.google.gson.annotations.SerializedName;

public class InvestigationItem{

	@SerializedName("test_description")
	private String testDescription;

	@SerializedName("test_name")
	private String testName;

	public void setTestDescription(String testDescription){
		this.testDescription = testDescription;
	}

	public String getTestDescription(){
		return testDescription;
	}

	public void setTestName(String testName){
		this.testName = testName;
	}

	public String getTestName(){
		return testName;
	}

	@Override
 	public String toString(){
		return 
			"InvestigationItem{" + 
			"test_description = '" + testDescription + '\'' + 
			",test_name = '" + testName + '\'' + 
			"}";
		}
}
