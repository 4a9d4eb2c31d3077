/*
 * Plain enum of badge styles with no fields or behavior; reordering the constants changes their
 * ordinal() values.
 */
package com.drarerix.app.widget;

public  enum BadgeStyle {
	Friend(),
	Green(),
	Me(),
	Ora(),
	Vip(),
	GM(),
	Gray(),
	DiamondVip(),
	SpeDiamondVip(),
	Talk(),
	Snake(),
	Pink(),
	Brown(),
	Blue(),

	//Flexible
	Flexible1(),
	Flexible2(),
	Flexible3(),
	Flexible4(),
	Flexible5(),
	Flexible6(),
	Flexible7(),
	Flexible8(),
	Flexible9(),
	Flexible10(),

	Moon();
}
