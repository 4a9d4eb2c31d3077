/*
 * Rebuilds an ImageBean from a Parcel by reading the image path and then the image Uri as strings.
 * These reads must follow the same order in which the two values were written.
 */
package com.drarerix.app.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * newArray only allocates; its slots stay null until the framework fills them with
 * createFromParcel.
 */
final class ImageBeanCreator implements Parcelable.Creator<ImageBean> {
                            /** 返回ImageBean，public */
                            @Override
                            public ImageBean createFromParcel(Parcel p) {
                                //创建ImageBean对象
                                ImageBean bean = new ImageBean();
                                //从包中读ImagePath
                                bean.imagePath = p.readString();
                                //从包中读ImageUri
                                bean.imageUri = p.readString();
                                //返回ImageBean对象
                                return bean;
                            }

                            /** 返回ImageBean[]，public */
                            @Override
                            public ImageBean[] newArray(int size) {
                                //创建并返回此类型的空数组，public
                                return new ImageBean[size];

                            }
}
