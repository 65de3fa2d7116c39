/*
 * Shows a product's parameter list by reading the serialized product from the launching intent,
 * building a properties view from it and adding that view to the screen's container, with a left
 * button that closes the screen.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.detail.product.views.ProductDetailPropertiesView;
import com.jm.android.selrelor.pojo.ProductInfo2;

public class ProductDetailsParamsActivity extends SelreLorBaseActivity {
	
	private ProductDetailsParamsActivity activity;
	private LinearLayout detailsLayout;
	private ProductInfo2 product;
	private ProductDetailPropertiesView propertiesView;
	private TextView leftButton;

	@Override
	public void initPages() {
		activity=this;
		detailsLayout=(LinearLayout) findViewById(R.id.product_details_lay);
		leftButton=(TextView) findViewById(R.id.left_bt);
		leftButton.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			product = (ProductInfo2) intent.getSerializableExtra("product");
			propertiesView = new ProductDetailPropertiesView(activity);
			propertiesView.setData(product,true);
			detailsLayout.addView(propertiesView);
		}
	}

	@Override
	protected void onClickListener(int id) {
		// Only the left button's id is handled, and any other id does nothing.
		switch (id) {
		case R.id.left_bt:
			finish();
			break;
		}		
	}

	@Override
	public int setLayoutId() {
		// This layout must contain the ids product_details_lay and left_bt that initPages looks
		// up.
		return R.layout.activity_product_details_params;
	}
	
    
   
}
