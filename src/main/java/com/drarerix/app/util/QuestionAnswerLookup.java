/*
 * Picks the code-to-label map for a profile question by its field name. Ten static maps are built
 * once when the class loads. getquetionanswer hands back the same instance on every call, so a
 * caller that changes a returned map changes it for all later callers. A name that matches none of
 * the ten cases, null included, gets a fresh empty HashMap.
 */
package com.drarerix.app.util;

import java.util.HashMap;
import java.util.Map;

public class QuestionAnswerLookup {
	
	private static final Map featureMap = new FeatureMap();
	
	private static final Map interestMap =  new HobbyMap();
	
	private static final Map charmBodyMap =  new CharmBodyMap();
	
	private static final Map wedlockMap =  new MaritalStatusMap();
	
	private static final Map educationMap =  new EducationMap();
	
	private static final Map workIdMap =  new OccupationMap(); 
	
	private static final Map needChildMap =  new NeedChildMap();
	
	private static final Map hobbyTypeMap = new PersonalityTagMap();
	
	private static final Map loveAtDistanceMap =  new ChoiceOptionMap();
	
	private static final Map houseStatusMap =  new HousingMap();
	
	public static Map getquetionanswer(String questionname){
		
		if("feature".equals(questionname)){
			
			return featureMap;
		}else if("interest".equals(questionname)){
			
			return interestMap;
		}else if("charm_body".equals(questionname)){
			
			return charmBodyMap;
		}else if("wedlock".equals(questionname)){
			
			return wedlockMap;
		}else if("education".equals(questionname)){
			
			return educationMap;
		}else if("work_id".equals(questionname)){
			
			return workIdMap;
		}else if("need_child".equals(questionname)){
			
			return needChildMap;
		}else if("hobby_type".equals(questionname)){
			
			return hobbyTypeMap;
		}else if("love_at_distance".equals(questionname)){
			
			return loveAtDistanceMap;
		}else if("house_status".equals(questionname)){
			
			return houseStatusMap;
		}else{
			// A new map each time, so writes to it never reach the shared maps; "zodiac", for
			// example, lands here.
			return new HashMap();
		}

	}

}
