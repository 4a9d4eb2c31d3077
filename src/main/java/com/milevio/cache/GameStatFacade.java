package com.milevio.cache;

import android.content.Context;

import com.milevio.sdk.util.StatLogger;

/**
 * Static entry points. Each one fetches the singleton for appKey, which also creates that key's
 * account map before delegating.
 */
public class GameStatFacade {

	/**
	 * 初始化游戏统计
	 * <p/>
	 * initialize game statistics
	 */
	public static void initGame(Context context, String appKey) {
		// Sets appKey and registers the manager with CoreDataManager. The manager repeats this for
		// every data call, so those calls work even without initGame first.
		GameStatManager.getInstance(appKey).initGameSDK(appKey);
	}

	/**
	 * 道具充值请求。
	 * <p/>
	 * on purchase item
	 * 
	 * @param itemId
	 *            道具ID，用户需自定
	 *            <p/>
	 *            item id
	 * @param price
	 *            该项道具的单价，不能为负数
	 *            <p/>
	 *            the price of current item, cannot be negative
	 * @param count
	 *            该项道具数量，不能为负数
	 *            <p/>
	 *            the amount of current item, cannot be negative
	 */
	public static void onPurchase(String itemId, int price, int count, String appKey) {
		GameStatManager.getInstance(appKey).onPurchase(itemId, price, count, appKey);
	}

	/**
	 * 发起充值请求。
	 * <p/>
	 * 
	 * chargeRequest called
	 * 
	 * @param orderID
	 *            充值订单id
	 *            <p/>
	 *            charge order id
	 * @param iapID
	 *            充值道具描述
	 *            <p/>
	 *            charge item desc
	 * @param amount
	 *            真实充值金额，不能为负数
	 *            <p/>
	 *            the actual recharge amount, cannot be negative
	 * @param virtualAmount
	 *            当前充值能获得到的虚拟币数，不能为负数
	 *            <p/>
	 *            the amount about virtual coin, cannot be negative
	 * @param paychannel
	 *            充值渠道，用户自定义
	 *            <p/>
	 *            the charge channel, custom by user
	 * @param appKey
	 * 				        游戏的唯一标识
     *            <p/>
	 *			    game unique key
	 */
	public static void onRechargeRequest(String orderID, String iapID, double amount, int virtualAmount,
			int paychannel, String appKey) {
		GameStatManager.getInstance(appKey).onRechargeRequest(orderID, iapID, amount, virtualAmount, paychannel, appKey);
	}

	/**
	 * 充值成功。
	 * <p/>
	 * charge completed.
	 *
	 * @param orderID
	 *            充值订单id
	 *            <p/>
	 *            charge order id
	 * @param appKey
	 * 					    游戏的唯一标识
	 *             <p/>
	 *			    game unique key
	 */
	public static void onRechargeSuccess(String orderID, String appKey) {
		GameStatManager.getInstance(appKey).onRechargeSuccess(orderID, appKey);
	}

	/**
	 * 任务失败
	 * <p/>
	 * task failed
	 * 
	 * @param missionID
	 *            任务id
	 *            <p/>
	 *            mission id
	 * @param reason
	 *            失败的原因，自定义即可
	 *            <p/>
	 *            failure reason, custom by user
	 * @param appKey
	 * 					    游戏的唯一标识
	 *            <p/>
	 *			    game unique key
	 */
	public static void onTaskFailed(String missionID, String reason, String appKey) {
		// Neither the mission id nor the reason is checked before the task is queued, so null
		// values reach the handler thread.
		GameStatManager.getInstance(appKey).onTaskFailed(missionID, reason, appKey);
	}

	/**
	 * 开始任务。
	 * <p/>
	 * onTaskStart.
	 * 
	 * @param taskID
	 *            任务ID
	 *            <p/>
	 *            mission id
	 * @param appKey
	 * 					    游戏的唯一标识
	 *            <p/>
	 *			    game unique key
	 */
	public static void onTaskStart(String taskID, String appKey) {
		GameStatManager.getInstance(appKey).onTaskStart(taskID, appKey);
	}

	/**
	 * 设置账号ID。
	 * <p/>
	 * set account id.
	 * 
	 * @param accountId
	 *            账号ID
	 *            <p/>
	 *            account id
     * @param appKey
	 * 					    游戏的唯一标识
     *            <p/>
	 *			    game unique key
	 */
	public static void setAccount(Context context, String accountId, String appKey) {
		GameStatManager.getInstance(appKey).initGameSDK(appKey);
		// currentAccountId must be assigned before setAccountInternal runs, because its
		// checkParams reads this field. An empty id set here stays stored even though the call is
		// then rejected.
		GameStatManager.currentAccountId = accountId;
		GameStatManager.getInstance(appKey).setAccountInternal(context, accountId, appKey);
	}

	/**
	 * 设置账号名称。
	 * <p/>
	 * set BDGameAccount name.
	 * 
	 * @param subAccount
	 *            子账号名称
	 *            <p/>
	 *            sub-account name
	 * @param appKey
	 * 					    游戏的唯一标识
	 *            <p/>
	 *			    game unique key
	 */
	public static void setAccountName(Context context, String subAccount, String appKey) {
		GameStatManager.getInstance(appKey).setAccountName(context, subAccount, appKey);
	}

	/**
	 * 设置账号类型。
	 * <p/>
	 * set BDGameAccount type.
	 * 
	 * @param accountType
	 *            账号类型的数字表示，不能为负数
	 *            <p/>
	 *            Number for type, cannot be negative
	 * @param appKey
	 * 					    游戏的唯一标识
	 *            <p/>
	 *			    game unique key
	 */
	public static void setAccountType(Context context, int accountType, String appKey) {
		GameStatManager.getInstance(appKey).setAccountType(context, accountType, appKey);
	}

	/**
	 * 设置玩家年龄
	 * <p/>
	 * 
	 * setAge
	 * 
	 * @param context
	 * 					     上下文环境
	 *              <p/>
	 * 				    context
	 * @param age
	 *            玩家年龄，必须大于0
     *           <p/>
	 *          gamer account age, must be greater than 0
	 * @param appKey
	 *              游戏的唯一标识
     *           <p/>
	 *			    game unique key
	 */
	public static void setAge(Context context, int age, String appKey) {
		GameStatManager.getInstance(appKey).setAge(context, age, appKey);
	}

	/**
	 * 指定玩家性别。
	 * <p/>
	 * set gender
	 * 
	 * @param context
	 * 					上下文环境
     *              <p/>
	 * 				context
	 * @param gender
	 *            取值应为0-2
     *              <p/>
	 *           should be from 0 to 2
	 * @param appKey
	 *				游戏的唯一标识
     *          <p/>
	 *			    game unique key
	 */
	public static void setGender(Context context, int gender, String appKey) {
		// A gender outside 0 to 2 is still recorded once the account check passes; the manager
		// only logs a warning.
		GameStatManager.getInstance(appKey).setGender(context, gender, appKey);
	}

	/**
	 * 更新用户等级
	 * <p/>
	 * setLevel
	 * 
	 * @param level
	 *            等级，必须为大于0的正整数
     *            <p/>
	 *            level,must rather than 0
	 * @param context
	 *          上下文环境
     *              <p/>
	 *          context
	 * @param appKey
	 *				  游戏的唯一标识
     *          <p/>
	 *			  game unique key
	 */
	public static void setLevel(Context context, int level, String appKey) {
	    // Negative levels stop here. Zero is passed on and then rejected by the manager, which
	    // takes only positive levels.
	    if(level < 0){
	    	StatLogger.warn("statsdk", "setLevel接口参数，level的值必须是0-100之间的数字");
	    	return;
		}
		GameStatManager.getInstance(appKey).setLevel(context, level, appKey);
	}

    /**
     * 开关设置接口
     *
     * @param context
     * 					上下文环境
     * @param onFlag
     * 					开关设置参数，1 开启异常分析
     * @param appKey
     * 					  游戏的唯一标识
     *
     */
    public static void setOn(Context context, int onFlag, String appKey) {
        // Only bit 1 is read, and other bits are ignored. A flag without bit 1 changes nothing, so
        // it never turns exception analysis off.
        if ((onFlag & 1) != 0) {
            CrashHandler.getInstance().openExceptonAnalysis(context.getApplicationContext(), appKey);
            AccountStore.getInstance().setExceptionTurn(context, appKey,true);

        }
    }

	/**
	 * 设置玩家所在的区服
	 * <p/>
	 * set server
	 * 
	 * @param server
     *             玩家游戏所在的区服，不能为空
     *            <p/>
	 *            server, cannot be empty
	 * @param context
	 *     上下文环境
     * <p/>
	 * context
     * @param appKey
	 * 					  游戏的唯一标识
     *               <p/>
	 *			  game unique key
	 */
	public static void setServer(Context context, String server, String appKey) {

		GameStatManager.getInstance(appKey).setServer(context, server, appKey);
	}

	/**
	 * 任务完成
     * <p/>
	 * task finished
	 * 
	 * @param taskName
	 *            任务ID
     *            <p/>
	 *            mission id
	 * @param appKey
     * 				  游戏的唯一标识
     *           <p/>
	 *			  game unique key
	 */
	public static void onTaskFinished(String taskName, String appKey) {
		// The task name is queued without any null or account check.
		GameStatManager.getInstance(appKey).onTaskFinished(taskName, appKey);
	}

	/**
	 * 道具使用。
     * <p/>
	 * onUse item
	 * 
	 * @param itemId
	 *            道具ID，用户需自定
     *            <p/>
	 *            item id
	 * @param amount
	 *            此次消耗的道具数量，不能为负数
     *            <p/>
	 *            amount for consume, cannot be negative
	 * @param appKey
	 * 				game unique key
     *         <p/>
	 *			game unique key
	 */
	public static void onUse(String itemId, int amount, String appKey) {
		GameStatManager.getInstance(appKey).onUse(itemId, amount, appKey);
	}

}
