// Stand-in for the cocos2d-x engine's Cocos2dxActivity: shows the GL view that the game builds in
// onCreateView, with a renderer that draws nothing. The engine itself is not part of this project.
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The renderer is set only after onCreateView returns: the game chooses its EGL config
		// there, and GLSurfaceView refuses that once a renderer is set.
		Cocos2dxGLSurfaceView view = onCreateView();
		view.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
			}

			public void onDrawFrame(GL10 gl) {
			}
		});
		setContentView(view);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
