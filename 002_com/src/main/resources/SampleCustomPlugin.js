// Client script of CustomPlugin (getScript), served by the host at the descriptor's "script" path.
// The three action functions named by the plug-in's actions; each calls the plug-in service that
// does its work through plugin.do and hands its JSON reply to the returned promise.
// repository: {id, connectionPoint}; items: the selected work items, [{wobNum, rosterName}].

function callPluginService(serviceId, params) {
	var query = new URLSearchParams(params);
	query.set("plugin", "CustomPluginId");
	query.set("action", serviceId);
	return fetch("plugin.do?" + query.toString()).then(function(response) {
		return response.json();
	});
}

// CustomReassignAction: reassigns each selected work item to userName.
function ReassignAction(repository, items, userName) {
	return Promise.all(items.map(function(item) {
		return callPluginService("CustomReassignService", {
			connPoint: repository.connectionPoint,
			userId: repository.id,
			userName: userName,
			wobnum: item.wobNum,
			rosterName: item.rosterName
		});
	}));
}

// CustomReturnItemAction: returns the selected work items, with a case comment naming returnUser.
function ReturnItemAction(repository, items, returnUser) {
	return callPluginService("getGroupsBasedonUserID", {
		ServiceName: "addReturnUserComments",
		repositoryId: repository.id,
		connectionPoint: repository.connectionPoint,
		returnworkitemIDs: items.map(function(item) { return item.wobNum; }).join(";"),
		returnUser: returnUser
	});
}

// CustomToDoCompleteAction: sends the performa invoice mail of an HRM case to GBS AP.
// mail: {emailOfUser, loginUserEmail, barCodeDCValue, launchDate (yyyy-MM-dd)}
function performaAction(repository, items, mail) {
	return callPluginService("InbasketFilterClassID", {
		flag: "SendEMail",
		prefix: "HRM",
		selectedRes: "Performa Invoice sent to GBS AP",
		requestParamsString: JSON.stringify(mail)
	});
}
