/*
 * Moves EditGenderActivity's genderStr field between the activity and a Bundle under the key
 * "gender". Each direction first passes the whole object and bundle to a call keyed on the class,
 * then handles this one field.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.os.Bundle;

import com.lzh.compiler.parceler.ParcelInjector;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.ParcelerManager;
import com.lzh.compiler.parceler.Utils;

public class EditGenderActivity$$Injector implements ParcelInjector<EditGenderActivity>{

	@Override
	public void toEntity(EditGenderActivity targetClass, Bundle bundle) {
		Parceler.a(EditGenderActivity.class).toEntity(targetClass, bundle);
        Object objGenderStr = Parceler.a(bundle).a(true).a("gender", ParcelerManager.a("genderStr",EditGenderActivity.class));
        // When the lookup returns null, genderStr keeps its current value.
        if(objGenderStr!=null){
        	targetClass.genderStr = (java.lang.String) Utils.a(objGenderStr);
        }
    
	}

	@Override
	public void toBundle(EditGenderActivity targetClass, Bundle bundle) {
		Parceler.a(EditGenderActivity.class).toBundle(targetClass, bundle);
        // Uses the same "gender" key that toEntity reads, so a bundle written here fills genderStr
        // again.
        Parceler.a(bundle).a(true).a("gender", targetClass.genderStr);
    
	}
}
