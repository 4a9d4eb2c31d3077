/*
 * Named profile fields, each carrying an int code in value; the codes do not follow declaration
 * order (Age is 3, Home is 2), so use value, not ordinal().
 */
package com.drarerix.app.ui.userinfo;

public enum  ProfileField {
    Gender(1),Age(3),Home(2),Height(4),SureName(5),House(6),Married(7),Edu(8),Meony(9),Town(10),MeHome(11),MeHeight(12),MeHouse(13),MeMarried(14),MeEdu(15),MeMeony(16),MeTown(17)
    ,MeNation(18),MeWork(19),MeWeight(20),MeBlood(21),Meemotionalstate(22),Charmbody(23),Loveatdistance(24),Hobbytype(25),Intimacy(26),Liveparent(27),Needchild(28),Constellation(29);


    int value;
    ProfileField(int value) {
        this.value = value;
    }
}
